// Stand-in for Brigadier's CommandDispatcher: runs a typed line by walking its words through the registered literals.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Only literal words split on spaces are matched, and failures throw IllegalArgumentException,
     * unlike Brigadier, which parses typed arguments and throws CommandSyntaxException.
     */
    public int execute(String input, S source) {
        Collection<LiteralArgumentBuilder<S>> candidates = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = candidates.stream().filter(candidate -> candidate.getLiteral().equals(word)).findFirst().orElse(null);
            if (node == null) {
                break;
            }
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
