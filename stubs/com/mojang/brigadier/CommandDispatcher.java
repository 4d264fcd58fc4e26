// Stand-in for Brigadier's CommandDispatcher: holds the command trees and runs a typed line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Words are separated by single spaces. A word matches a literal child first, else the first argument
     * child that parses it; a node the source may not use does not exist for it. The last node must have a
     * command, or the error lists what may follow.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Each single space separates a word, so unlike Brigadier no argument can span spaces
        // (quoted or greedy strings), and a doubled or trailing space gives an empty word that
        // must itself match.
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException parseError = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.canUse(source) && child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                    next = child;
                    break;
                }
            }
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (next == null && child.canUse(source) && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(word));
                        next = child;
                    } catch (CommandSyntaxException exception) {
                        parseError = exception;
                    }
                }
            }
            if (next == null) {
                throw parseError != null ? parseError : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        CommandContext<S> context = new CommandContext<>(source, arguments);
        if (node.getCommand() == null) {
            // Unlike Brigadier, which reports an incomplete command only as unknown, this stub
            // adds the literals and suggestions that may follow, joined by commas.
            throw new CommandSyntaxException("Unknown or incomplete command: " + input + "; may follow: " + String.join(", ", following(node, context)));
        }
        return node.getCommand().run(context);
    }

    private List<String> following(ArgumentBuilder<S, ?> node, CommandContext<S> context) throws CommandSyntaxException {
        List<String> words = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                words.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                @SuppressWarnings("unchecked")
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                if (provider == null) {
                    words.add("<" + argument.getName() + ">");
                } else {
                    words.addAll(provider.getSuggestions(context, new SuggestionsBuilder()).join().getList());
                }
            }
        }
        return words;
    }
}
