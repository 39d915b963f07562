// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
