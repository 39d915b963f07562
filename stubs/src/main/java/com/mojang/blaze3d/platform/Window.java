// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

// a real GLFW window, with no graphics context: nothing is rendered in it
public class Window {
    private static final int GUI_SCALE = 2;
    private final long handle;
    private final int width, height;

    public Window(int width, int height, String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: no X display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        this.width = width;
        this.height = height;
    }

    public long m_85439_() { return handle; }
    public int m_85445_() { return width / GUI_SCALE; }
    public int m_85446_() { return height / GUI_SCALE; }
}
