// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.network.chat;

public class Component {
    final String text;

    Component(String text) { this.text = text; }
    public static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    public String getString() { return text; }
}
