// Stand-in for Brigadier's CommandDispatcher: parses typed commands against the registered trees.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;

public class CommandDispatcher<S> extends ArrayList<LiteralArgumentBuilder<S>> {
    public void register(LiteralArgumentBuilder<S> command) { add(command); }
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>();
        for (LiteralArgumentBuilder<S> root : this) {
            var command = root.parse(new StringReader(input), context);
            if (command != null) return command.applyAsInt(context);
        }
        // Brigadier throws a checked CommandSyntaxException here; this stub throws
        // IllegalArgumentException instead.
        throw new IllegalArgumentException("Unknown or incomplete command: " + input);
    }
}
