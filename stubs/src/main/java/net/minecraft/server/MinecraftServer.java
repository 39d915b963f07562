// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.server;

import java.io.File;

public class MinecraftServer {
    private final File folder;

    public MinecraftServer(File folder) { this.folder = folder; }
    public File m_6237_() { return folder; }
    // the stand-in runs its server on the game thread, so a task runs at once
    public void execute(Runnable task) { task.run(); }
}
