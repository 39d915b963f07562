// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPlayNetworking {
    // the bytes reach the receiver registered for the channel on the (integrated) server, with this client's ServerPlayer
    public static void send(ResourceLocation channel, FriendlyByteBuf buf) {
        ServerPlayer player = Minecraft.m_91087_().f_91074_.serverPlayer;
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
        if (receiver != null)
            receiver.receive(player.f_8924_, player, new ServerGamePacketListenerImpl(), new FriendlyByteBuf(Unpooled.copiedBuffer(buf.source)), null);
    }
}
