// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_82490_(double d) { return new Vec3(f_82479_ * d, f_82480_ * d, f_82481_ * d); }
    public double m_82553_() { return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_); }

    public Vec3 m_82541_() {
        double len = m_82553_();
        return len < 1.0E-4 ? f_82478_ : m_82490_(1 / len);
    }
    /**
     * Prints each coordinate to two decimals in this stub, unlike Minecraft's Vec3, whose toString
     * gives every double in full.
     */
    @Override public String toString() { return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_); }
}
