// Stand-in for Minecraft 1.20.1 (SRG names), not its code: only what this mod and the stand-in game call.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public Player(String name, Level level, Vec3 position) { super(new EntityType("minecraft:player"), name, level, position); }

    /**
     * This stub prints the message; Minecraft's Player ignores it.
     */
    public void m_5661_(Component message, boolean actionBar) { Main.out((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
}
