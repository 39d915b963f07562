// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.client.player;

import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// the client side of the integrated server's player: it sees the same passengers
public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(serverPlayer.m_7755_().getString(), level, serverPlayer.m_20182_());
        this.serverPlayer = serverPlayer;
    }

    @Override public List<Entity> m_20197_() { return serverPlayer.m_20197_(); }
}
