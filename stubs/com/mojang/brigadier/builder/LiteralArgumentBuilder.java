// Stand-in for Brigadier's LiteralArgumentBuilder: a word, the words that may follow it, and what it runs.
package com.mojang.brigadier.builder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> arguments = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        // A second child with the same word replaces the first here, whereas Brigadier merges the
        // two nodes' children and commands.
        arguments.put(argument.literal, argument);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Collection<LiteralArgumentBuilder<S>> getArguments() {
        return arguments.values();
    }

    public Command<S> getCommand() {
        return command;
    }
}
