/*
 * Contract for finding which entity a server player is carrying, then releasing that carry.
 */
package net.meltavo.carry_on.provider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public interface CarriedEntityProvider {
    Entity getCarriedEntity(ServerPlayer player);
    void release(ServerPlayer player, Entity carried);
}
