// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game, setting position or motion and playing a sound only print a line through
 * Main.out, every entity's eyes sit 1.62 above its position, and riding has no checks.
 */
public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final String name;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    public Vec3 position, look = new Vec3(0, 0, 1), motion = Vec3.f_82478_;
    public boolean removed, shiftDown, f_19864_;

    public Entity(EntityType type, String name, Level level, Vec3 position) {
        this.type = type;
        this.name = name;
        this.level = level;
        this.position = position;
    }

    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public EntityType m_6095_() { return type; }
    public boolean m_213877_() { return removed; }
    public Level m_9236_() { return level; }
    public boolean m_6144_() { return shiftDown; }
    public Vec3 m_20154_() { return look; }
    public Vec3 m_20252_(float partialTick) { return look; }
    public Vec3 m_20299_(float partialTick) { return position.m_82520_(0, 1.62, 0); }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.of(position); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        Main.out(name + " position " + position);
    }

    public void m_6021_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        Main.out(name + " teleported to " + position);
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
        Main.out(name + " motion " + motion);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Main.out("sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    // start riding: the stand-in's Carry On sets what it carries on its carrier
    public void m_20329_(Entity newVehicle) {
        m_8127_();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
    }

    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean m_20159_() { return vehicle != null; }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
}
