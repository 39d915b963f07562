/*
 * Reads the player's Carry On carry record and turns it into an Entity: null when nothing suitable
 * is carried, the entity returned by m_146895_ when the record says a player is carried, or the
 * record's own entity for the entity type. release clears the record and writes it back. Both
 * methods catch every Exception and log it only when ThrowState.DEBUG_LOG is set. On an error,
 * getCarriedEntity returns null and release returns without change.
 */
package net.meltavo.carry_on.provider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.meltavo.carry_on.CarryOnThrowAddon;
import net.meltavo.carry_on.config.ThrowState;

import tschipp.carryon.common.carry.CarryOnData;
import tschipp.carryon.common.carry.CarryOnDataManager;

public class CarryOnCarriedEntityProvider implements CarriedEntityProvider {

    /**
     * PLAYER is checked before ENTITY, so a carried player is never resolved through getEntity;
     * any other carry type ends in null.
     */
    @Override
    public Entity getCarriedEntity(ServerPlayer player) {
        try {
            CarryOnData carry = CarryOnDataManager.getCarryData(player);
            if (!carry.isCarrying()) {
                if (ThrowState.DEBUG_LOG)
                    CarryOnThrowAddon.LOGGER.debug("[CarryOnAddon] Player is not carrying an entity or player.");
                return null;
            }

            // ✅ ตรวจว่ากำลังแบก player อยู่ (CarryType.PLAYER)
            if (carry.isCarrying(CarryOnData.CarryType.PLAYER)) {
                Entity passenger = player.m_146895_(); // passenger ตัวแรก เช่น บนหัว
                if (passenger != null) {
                    // The m_8127_ call changes world state while only looking up the entity, yet
                    // the carry record is not cleared here; callers still need release afterwards.
                    passenger.m_8127_(); // เด้งออกจากการขี่
                    if (ThrowState.DEBUG_LOG)
                        CarryOnThrowAddon.LOGGER.info("[CarryOnAddon] Found passenger on head -> ejected for manual throw.");
                    return passenger;
                } else {
                    if (ThrowState.DEBUG_LOG)
                        CarryOnThrowAddon.LOGGER.debug("[CarryOnAddon] CarryType=PLAYER but no passenger found.");
                    return null;
                }
            }

            // ✅ เคสปกติ → เป็น entity ทั่วไป
            if (!carry.isCarrying(CarryOnData.CarryType.ENTITY)) {
                return null;
            }

            // ✅ ดึง entity จริง
            return carry.getEntity(player.m_9236_());
        } catch (Exception e) {
            if (ThrowState.DEBUG_LOG)
                CarryOnThrowAddon.LOGGER.error("[CarryOnAddon] Error while getting carried entity", e);
            return null;
        }
    }

    @Override
    public void release(ServerPlayer player, Entity carried) {
        try {
            // ✅ ล้างข้อมูลการแบก
            CarryOnData carry = CarryOnDataManager.getCarryData(player);
            carry.clear();
            CarryOnDataManager.setCarryData(player, carry);
            if (ThrowState.DEBUG_LOG)
                CarryOnThrowAddon.LOGGER.info("[CarryOnAddon] Released carried entity.");
        } catch (Exception e) {
            if (ThrowState.DEBUG_LOG)
                CarryOnThrowAddon.LOGGER.error("[CarryOnAddon] Error while releasing carried entity", e);
        }
    }
}
