// Stand-in for Brigadier's dispatcher, with its command nodes and context.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {

    // A word is a double-quoted phrase or a run of characters up to the next space.
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|\\S+");

    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Context<S> context = new Context<>(source, new HashMap<>());
        Node<S> node = root;
        Matcher words = WORD.matcher(line);
        while (words.find()) {
            node = node.next(words.group(), context);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(context);
    }

    public interface Command<S> {
        int run(Context<S> context) throws CommandSyntaxException;
    }

    public record Context<S>(S getSource, Map<String, Object> arguments) {
    }

    // Both builder and node; a literal node has no type and matches its own name.
    public static class Node<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final List<Node<S>> children = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        public Node(String name, ArgumentType<?> type) {
            this.name = name;
            this.type = type;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }

        // A child whose requirement fails for the source is absent for it.
        private Node<S> next(String word, Context<S> context) throws CommandSyntaxException {
            for (Node<S> child : children) {
                if (!child.requirement.test(context.getSource())) continue;
                if (child.type != null) {
                    context.arguments.put(child.name, child.type.parse(word));
                    return child;
                }
                if (child.name.equals(word)) return child;
            }
            throw new CommandSyntaxException("Unknown command at: " + word);
        }
    }
}
