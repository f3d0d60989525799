// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.Context;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {

    public static ArgumentType<Integer> integer(int minimum) {
        return word -> {
            // Allows at most nine digits, unlike Brigadier, which reads any int.
            if (!word.matches("-?\\d{1,9}")) throw new CommandSyntaxException("Invalid integer: " + word);
            int value = Integer.parseInt(word);
            if (value < minimum) throw new CommandSyntaxException("Integer must be at least " + minimum + ", found " + value);
            return value;
        };
    }

    public static int getInteger(Context<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }
}
