/*
 * Sets up the server side of the throw addon. On initialization it registers the network handlers,
 * picks a carried-entity provider and registers the /throwreload command, while loading the config
 * waits until a server starts. The chosen provider lives in a static field that other code reads
 * through carriedProvider(). That field starts as a no-op provider, so a read before
 * initialization still returns an object.
 */
package net.meltavo.carry_on;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.meltavo.carry_on.config.ThrowReloadCommand;
import net.meltavo.carry_on.config.ThrowState;
import net.meltavo.carry_on.network.ThrowPackets;
import net.meltavo.carry_on.provider.CarriedEntityProvider;
import net.meltavo.carry_on.provider.CarryOnCarriedEntityProvider;
import net.meltavo.carry_on.provider.impl.NoopCarriedEntityProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CarryOnThrowAddon implements ModInitializer {
    public static final String MOD_ID = "meltavo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static CarriedEntityProvider provider = new NoopCarriedEntityProvider();
    public static CarriedEntityProvider carriedProvider() { return provider; }

    public static void setCarriedProvider(CarriedEntityProvider p) {
        provider = p;
    }

    @Override
    public void onInitialize() {
        LOGGER.info("[CarryOnThrowAddon] Initializing...");

        // The listener fires when a server starts, not when the mod initializes, so
        // ThrowState.load receives the server being started and runs again for each one.
        ServerLifecycleEvents.SERVER_STARTING.register((MinecraftServer server) -> {
            ThrowState.load(server);
            LOGGER.info("[CarryOnThrowAddon] Config loaded.");
        });

        ThrowPackets.registerServer();
        LOGGER.info("[CarryOnThrowAddon] Registered network handlers.");

        // The provider depends only on whether a mod with id "carryon" is loaded. Both branches
        // assign a provider, so callers of carriedProvider() get an object either way.
        if (FabricLoader.getInstance().isModLoaded("carryon")) {
            setCarriedProvider(new CarryOnCarriedEntityProvider());
            LOGGER.info("[CarryOnThrowAddon] Linked with Carry On successfully!");
        } else {
            setCarriedProvider(new NoopCarriedEntityProvider());
            LOGGER.warn("[CarryOnThrowAddon] Carry On not detected, using Noop provider!");
        }

        // ---- Register /throwreload command ----
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Registration happens inside the callback because the dispatcher is only handed over
            // when commands are being built.
            ThrowReloadCommand.register(dispatcher);
        });
        LOGGER.info("[CarryOnThrowAddon] Registered /throwreload command.");

        LOGGER.info("[CarryOnThrowAddon] Initialization complete \u2705");
    }
}
