// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel) {

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }

    /**
     * Ignores broadcast, unlike Minecraft, which then also tells other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        System.out.println(message.get().getString());
    }
}
