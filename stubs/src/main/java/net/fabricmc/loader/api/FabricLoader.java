// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final Set<String> loadedMods = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }
    public boolean isModLoaded(String id) { return loadedMods.contains(id); }
}
