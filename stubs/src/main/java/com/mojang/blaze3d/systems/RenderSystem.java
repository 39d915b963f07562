// Stand-in for Minecraft 1.20.1's renderer, not its code: nothing is rendered, what is drawn is recorded for the stand-in game to print.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
}
