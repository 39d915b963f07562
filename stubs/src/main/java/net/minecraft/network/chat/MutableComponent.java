// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent extends Component {
    public ChatFormatting style;

    MutableComponent(String text) { super(text); }
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }
}
