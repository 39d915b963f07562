// Stand-in for Minecraft 1.20.1's renderer, not its code: nothing is rendered, what is drawn is recorded for the stand-in game to print.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    // each entry: translation x, y and scale x, y
    private final Deque<float[]> stack = new ArrayDeque<>(List.of(new float[] {0, 0, 1, 1}));

    public void m_85836_() { stack.push(stack.peek().clone()); }
    public void m_85849_() { stack.pop(); }

    public void m_252880_(float x, float y, float z) {
        float[] t = stack.peek();
        t[0] += x * t[2];
        t[1] += y * t[3];
    }

    public void m_85841_(float x, float y, float z) {
        float[] t = stack.peek();
        t[2] *= x;
        t[3] *= y;
    }

    public float scale() { return stack.peek()[2]; }

    public String at(float x, float y) {
        float[] t = stack.peek();
        return String.format("(%.1f, %.1f)", t[0] + x * t[2], t[1] + y * t[3]);
    }
}
