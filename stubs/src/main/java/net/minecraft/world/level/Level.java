// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public long gameTime;
    public final Set<BlockPos> solidBlocks = new HashSet<>();

    public long m_46467_() { return gameTime; }

    // walks the segment in steps of 1/20 block and stops at the first solid block
    public HitResult m_45547_(ClipContext c) {
        Vec3 step = c.to.m_82549_(c.from.m_82490_(-1));
        int n = (int) Math.ceil(step.m_82553_() * 20);
        for (int i = 0; i <= n; i++) {
            Vec3 p = c.from.m_82549_(step.m_82490_(n == 0 ? 0 : i / (double) n));
            if (solidBlocks.contains(BlockPos.of(p))) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Main.out("sound " + sound + " at " + pos + " volume " + volume + " pitch " + pitch);
    }
}
