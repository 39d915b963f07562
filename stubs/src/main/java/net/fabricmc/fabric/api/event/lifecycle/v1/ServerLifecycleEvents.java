// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(ls -> server -> ls.forEach(l -> l.onServerStarting(server)));

    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }
}
