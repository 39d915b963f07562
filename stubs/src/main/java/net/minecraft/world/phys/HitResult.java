// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }
    private final Type type;

    public HitResult(Type type) { this.type = type; }
    public Type m_6662_() { return type; }
}
