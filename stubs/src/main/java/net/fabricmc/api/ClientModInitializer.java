// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
