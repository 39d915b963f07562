// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return new LiteralArgumentBuilder<>(name); }
}
