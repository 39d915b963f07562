// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public class KeyBindingHelper {
    public static KeyMapping registerKeyBinding(KeyMapping key) {
        KeyMapping.ALL.add(key);
        return key;
    }
}
