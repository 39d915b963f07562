/*
 * Provider that reports no carried entity for any player and ignores release, so callers always
 * take their null path.
 */
package net.meltavo.carry_on.provider.impl;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.meltavo.carry_on.provider.CarriedEntityProvider;

public class NoopCarriedEntityProvider implements CarriedEntityProvider {
    @Override
    public Entity getCarriedEntity(ServerPlayer player) {
        return null;
    }

    @Override
    public void release(ServerPlayer player, Entity carried) {
    }
}
