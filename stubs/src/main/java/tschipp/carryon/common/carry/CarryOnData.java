// Stand-in for Carry On, not its code: only what this mod and the stand-in game call.
package tschipp.carryon.common.carry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class CarryOnData {
    public enum CarryType { ENTITY, PLAYER }
    CarryType type;
    Entity entity;

    public boolean isCarrying() { return type != null; }
    public boolean isCarrying(CarryType type) { return this.type == type; }
    public Entity getEntity(Level level) { return entity; }

    // ends the carry, and so the ride
    public void clear() {
        if (entity != null) entity.m_8127_();
        type = null;
        entity = null;
    }
}
