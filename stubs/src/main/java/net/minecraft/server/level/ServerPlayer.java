// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, String name, ServerLevel level, Vec3 position) {
        super(name, level, position);
        f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
