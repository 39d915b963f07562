// Stand-in for Minecraft 1.20.1's renderer, not its code: nothing is rendered, what is drawn is recorded for the stand-in game to print.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        drawn.add("fill " + pose.at(x1, y1) + " to " + pose.at(x2, y2) + String.format(" #%08X", argb));
    }

    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        drawn.add("text \"" + text + "\" at " + pose.at(x, y) + String.format(" scale %.2f #%06X", pose.scale(), rgb));
        return x + font.m_92895_(text);
    }
}
