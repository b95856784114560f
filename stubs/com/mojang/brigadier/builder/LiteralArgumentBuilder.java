// Stand-in for Brigadier's argument builders and tree nodes: a literal, or an argument read by its type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.ToIntFunction;

public class LiteralArgumentBuilder<S> {
    final String name;
    final ArgumentType<?> type;
    final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    ToIntFunction<CommandContext<S>> command;
    /** A literal where type is null, else an argument. */
    public LiteralArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }
    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }

    /** The command that takes the rest of the input through this node, or null. */
    public ToIntFunction<CommandContext<S>> parse(StringReader reader, CommandContext<S> context) {
        int start = reader.getCursor();
        if (type != null) context.put(name, type.parse(reader));
        if (type != null || reader.readUnquotedString().equals(name)) {
            if (!reader.canRead()) {
                if (command != null) return command;
            } else if (reader.read() == ' ') {
                for (LiteralArgumentBuilder<S> child : children) {
                    var found = child.parse(reader, context);
                    if (found != null) return found;
                }
            }
        }
        reader.setCursor(start);
        return null;
    }
}
