// Stand-in for Brigadier, not its code: only what this mod and the stand-in game call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    public final String literal;
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
