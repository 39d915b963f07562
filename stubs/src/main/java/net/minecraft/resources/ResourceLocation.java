// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override public String toString() { return namespace + ":" + path; }
}
