// Stand-in for Brigadier, not its code: only what this mod and the stand-in game call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
