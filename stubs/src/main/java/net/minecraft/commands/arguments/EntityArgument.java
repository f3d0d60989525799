// Stand-in for Minecraft's EntityArgument: the name of a player, who must be online.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.CommandDispatcher.Context;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {

    public static ArgumentType<String> m_91466_() {
        // Any word is a bare name here; Minecraft also reads selectors.
        return word -> word;
    }

    public static ServerPlayer m_91474_(Context<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getSource().m_81377_().getPlayer((String) context.arguments().get(name));
    }
}
