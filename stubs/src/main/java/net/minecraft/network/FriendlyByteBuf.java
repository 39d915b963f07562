// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    public final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
}
