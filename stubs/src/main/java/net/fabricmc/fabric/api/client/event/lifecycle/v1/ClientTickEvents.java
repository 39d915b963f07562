// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> client -> ls.forEach(l -> l.onEndTick(client)));

    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
