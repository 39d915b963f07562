/*
 * Exercises the mod's server side without real input: commands go through Main.command and throw
 * requests through ThrowPackets.sendThrowRequest, and results are checked straight after each call
 * with no ticks between. Throw tests compare position, motion and sound against fixed values for
 * the default config, while config tests rewrite the TOML file that reset recreates.
 */
package net.meltavo.carry_on;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import net.meltavo.carry_on.config.ThrowState;
import net.meltavo.carry_on.network.ThrowPackets;
import net.meltavo.carry_on.provider.CarryOnCarriedEntityProvider;
import net.meltavo.carry_on.provider.impl.NoopCarriedEntityProvider;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import org.eldevex.generated.carry_on_MdgTv.Entrypoint_carry_on;
import org.junit.jupiter.api.Test;
import tschipp.carryon.common.carry.CarryOnDataManager;

class ServerJobsTest extends GameTest {
    // the release point and the speed for a charge of 1125 ms with the defaults: halfway from SPEED_MIN to SPEED_MAX
    static final Vec3 THROWN = new Vec3(0.5, 65.2, 1.9);
    /**
     * Appears as the z motion only; a charge of 9000 ms instead gives SPEED_MAX, whose default is
     * 1.1.
     */
    static final double SPEED = 0.725;

    static void carryAndThrow(String what, long chargeMs) {
        Main.command("carry " + what);
        ThrowPackets.sendThrowRequest(chargeMs);
    }

    @Test
    void startLinksCarryOnAndRegistersConfigLoadReceiverAndCommand() {
        // Deleting the config first shows that the starting event itself writes a fresh file.
        CONFIG.delete();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(Main.server);
        assertTrue(CONFIG.exists());
        assertInstanceOf(CarryOnCarriedEntityProvider.class, CarryOnThrowAddon.carriedProvider());
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(ThrowPackets.C2S_THROW));
        Main.command("/throwreload");
        assertTrue(printed("reloaded successfully"));
    }

    @Test
    void withoutCarryOnTheNoopProviderCarriesNothing() {
        // Without "carryon" among the loaded mods, a fresh onInitialize must fall back to the
        // provider that carries nothing.
        FabricLoader.getInstance().loadedMods.remove("carryon");
        try {
            new CarryOnThrowAddon().onInitialize();
            assertInstanceOf(NoopCarriedEntityProvider.class, CarryOnThrowAddon.carriedProvider());
            // Picked up through CarryOnDataManager directly; the request afterwards must leave the
            // pig where it is.
            CarryOnDataManager.pickUp(Main.player, Main.pig);
            ThrowPackets.sendThrowRequest(1125);
            assertTrue(Main.pig.m_20159_());
        } finally {
            // Restores the mod and initializes again, so later tests get the CarryOn provider
            // back.
            FabricLoader.getInstance().loadedMods.add("carryon");
            new CarryOnThrowAddon().onInitialize();
        }
    }

    @Test
    void configIsCreatedWithDefaultsAndEditedValuesApply() throws Exception {
        assertTrue(Files.readString(CONFIG.toPath()).contains("MIN_CHARGE_MS = 250"));
        // write replaces the whole file, so keys left out fall back to defaults, as SPEED_MAX 1.1
        // shows.
        write("MIN_CHARGE_MS = 500\n");
        ThrowState.load(Main.server);
        assertEquals(500, ThrowState.MIN_CHARGE_MS);
        assertEquals(1.1F, ThrowState.SPEED_MAX);
        write("SPEED_MAX = 2.0\n");
        // loadOrCreate rereads it too; MIN_CHARGE_MS returns to 250 because the new file omits it.
        ThrowState.loadOrCreate();
        assertEquals(2.0F, ThrowState.SPEED_MAX);
        assertEquals(250, ThrowState.MIN_CHARGE_MS);
        write("MIN_CHARGE_MS = = 500\n");
        ThrowState.load(Main.server); // a syntax error is logged and the values stay
        assertEquals(2.0F, ThrowState.SPEED_MAX);
    }

    @Test
    void throwReloadListsChangesOrNoneAndNeedsLevelTwo() throws Exception {
        write("SPEED_MAX = 1.5\n");
        Main.command("/throwreload");
        assertTrue(printed("SPEED_MAX: §c1.1 §7→ §a1.5"));
        assertEquals(1.5F, ThrowState.SPEED_MAX);
        Main.command("/throwreload");
        assertTrue(printed("No changes detected."));
        write("SPEED_MAX = = 1.5\n");
        Main.command("/throwreload");
        assertTrue(printed("[failure] ❌ Failed to reload ThrowState: Invalid value on line 1"));
        // Cleared so the failure line checked next cannot be the one from the syntax error above.
        Main.OUT.clear();
        // Drops the permission level to 1, below the two /throwreload requires, so the dispatcher
        // refuses it.
        Main.command("op 1");
        Main.command("/throwreload");
        assertTrue(printed("[failure]"));
        assertFalse(printed("reloaded"));
    }

    @Test
    void throwReleasesAheadAndAboveWithSpeedFromCharge() {
        carryAndThrow("pig", 1125);
        assertFalse(Main.pig.m_20159_());
        assertFalse(CarryOnDataManager.getCarryData(Main.player).isCarrying());
        assertVec(THROWN.f_82479_, THROWN.f_82480_, THROWN.f_82481_, Main.pig.position);
        assertVec(0, 0, SPEED, Main.pig.motion);
        assertTrue(printed("sound f_11687_"));
        Main.pig.position = new Vec3(0.5, 64, 2.5);
        carryAndThrow("pig", 9000); // the charge is clamped at MAX_CHARGE_MS
        assertVec(0, 0, 1.1, Main.pig.motion);
    }

    @Test
    void shortChargeOrBlockAheadSetsDownInFront() {
        // 100 ms is under the default MIN_CHARGE_MS of 250, so the pig is set down.
        carryAndThrow("pig", 100);
        assertFalse(Main.pig.m_20159_());
        assertVec(0.5, 64.1, 1.3, Main.pig.position);
        assertVec(0, 0, 0, Main.pig.motion);
        assertTrue(printed("sound f_12215_"));
        Main.pig.position = new Vec3(0.5, 64, 2.5);
        // The cell 0 65 1 holds THROWN, whose coordinates 0.5, 65.2, 1.9 floor to it, so a
        // full-charge throw falls back to the set-down.
        Main.command("block 0 65 1");
        carryAndThrow("pig", 1125);
        assertVec(0.5, 64.1, 1.3, Main.pig.position);
        assertVec(0, 0, 0, Main.pig.motion);
    }

    @Test
    void serverGuardsIgnoreThePacket() {
        ThrowPackets.sendThrowRequest(1125); // nothing carried
        assertVec(0.5, 64, 2.5, Main.pig.position);

        // Guards are tried in turn; each blocked request leaves the pig carried for the next.
        ThrowState.ENABLE_THROW_SYSTEM = false;
        carryAndThrow("pig", 1125);
        assertTrue(Main.pig.m_20159_());
        ThrowState.ENABLE_THROW_SYSTEM = true;

        ThrowPackets.markPickup(Main.player);
        ThrowPackets.sendThrowRequest(1125);
        assertTrue(Main.pig.m_20159_());
        // Moving the clock past PICKUP_DELAY_TICK lifts the pickup guard before the next case.
        Main.player.m_9236_().gameTime += ThrowState.PICKUP_DELAY_TICK;

        Main.pig.removed = true;
        ThrowPackets.sendThrowRequest(1125);
        assertTrue(Main.pig.m_20159_());
        Main.pig.removed = false;

        // All guards now pass, and a charge of 0 ends in a set-down, freeing the pig.
        ThrowPackets.sendThrowRequest(0);
        assertFalse(Main.pig.m_20159_());
        ThrowState.SERVER_PACKET_COOLDOWN_MS = 200;
        carryAndThrow("pig", 0); // a second packet within the cooldown
        assertTrue(Main.pig.m_20159_());
    }

    @Test
    void carriedPlayerIsEjectedAndThrown() {
        carryAndThrow("player", 1125);
        // Another player is thrown like the pig: same release point and speed, and the carrier's
        // passenger list empties.
        assertFalse(Main.otherPlayer.m_20159_());
        assertTrue(Main.player.m_20197_().isEmpty());
        assertFalse(CarryOnDataManager.getCarryData(Main.player).isCarrying());
        assertVec(THROWN.f_82479_, THROWN.f_82480_, THROWN.f_82481_, Main.otherPlayer.position);
        assertVec(0, 0, SPEED, Main.otherPlayer.motion);
    }

    @Test
    void forgeMarkerHasTheFabricModId() throws Exception {
        // A raw text check, so the id line in fabric.mod.json must use exactly one space after the
        // colon to match.
        String modJson = new String(getClass().getResourceAsStream("/fabric.mod.json").readAllBytes());
        String id = Entrypoint_carry_on.class.getAnnotation(Mod.class).value();
        assertTrue(modJson.contains("\"id\": \"" + id + "\""));
    }
}
