// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;

    public CommandSourceStack(int permissionLevel) { this.permissionLevel = permissionLevel; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public void m_288197_(Supplier<Component> message, boolean toOps) { Main.out(message.get().getString()); }
    public void m_81352_(Component message) { Main.out("[failure] " + message.getString()); }
}
