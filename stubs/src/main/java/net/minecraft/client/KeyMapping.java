// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name, category;
    public final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    // a press of that key in the window
    public static void click(int key) { ALL.stream().filter(k -> k.key == key).forEach(k -> k.clickCount++); }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
