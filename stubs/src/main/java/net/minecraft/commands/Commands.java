// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Node;
import com.mojang.brigadier.arguments.ArgumentType;

public class Commands {

    public static Node<CommandSourceStack> m_82127_(String name) {
        return new Node<>(name, null);
    }

    public static Node<CommandSourceStack> m_82129_(String name, ArgumentType<?> type) {
        return new Node<>(name, type);
    }
}
