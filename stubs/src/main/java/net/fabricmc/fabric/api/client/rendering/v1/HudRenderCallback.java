// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.GuiGraphics;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(ls -> (g, d) -> ls.forEach(l -> l.onHudRender(g, d)));

    void onHudRender(GuiGraphics graphics, float tickDelta);
}
