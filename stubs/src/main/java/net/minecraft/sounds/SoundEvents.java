// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
// Which real sound each field is cannot be told from the callers: each is named after its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent("f_11871_");
    public static final SoundEvent f_11687_ = new SoundEvent("f_11687_");
    public static final Holder<SoundEvent> f_12216_ = holder("f_12216_");
    public static final Holder<SoundEvent> f_12215_ = holder("f_12215_");

    private static Holder<SoundEvent> holder(String name) {
        SoundEvent sound = new SoundEvent(name);
        return () -> sound;
    }
}
