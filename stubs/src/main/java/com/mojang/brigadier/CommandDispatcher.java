// Stand-in for Brigadier, not its code: only what this mod and the stand-in game call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.literal, command); }

    // a command unknown, or whose requirement the source fails, is refused alike
    public int execute(String input, S source) {
        // The whole input must equal one literal; Brigadier parses arguments.
        LiteralArgumentBuilder<S> command = commands.get(input.trim());
        if (command == null || command.command == null || !command.requirement.test(source))
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.command.run(new CommandContext<>(source));
    }
}
