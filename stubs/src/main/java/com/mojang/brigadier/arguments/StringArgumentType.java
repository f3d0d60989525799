// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.Context;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType {

    // A double-quoted phrase, or an unquoted word of letters, digits and _ - . + alone.
    public static ArgumentType<String> string() {
        return word -> {
            if (word.matches("\"[^\"]*\"")) return word.substring(1, word.length() - 1);
            if (word.matches("[0-9A-Za-z_.+-]+")) return word;
            throw new CommandSyntaxException("Invalid unquoted string: " + word);
        };
    }

    public static String getString(Context<?> context, String name) {
        return (String) context.arguments().get(name);
    }
}
