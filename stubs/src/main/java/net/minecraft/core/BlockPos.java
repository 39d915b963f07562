// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos of(Vec3 v) { return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_)); }
}
