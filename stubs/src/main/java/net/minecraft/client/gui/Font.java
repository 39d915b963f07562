// Stand-in for Minecraft 1.20.1's renderer, not its code: nothing is rendered, what is drawn is recorded for the stand-in game to print.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
