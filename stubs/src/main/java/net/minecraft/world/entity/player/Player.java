// Stand-in for Minecraft's Player, the type that a login event carries.
package net.minecraft.world.entity.player;

public interface Player {
}
