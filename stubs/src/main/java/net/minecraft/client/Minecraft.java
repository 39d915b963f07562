// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Window window;

    public static Minecraft m_91087_() { return INSTANCE; }
    public Window m_91268_() { return window; }
}
