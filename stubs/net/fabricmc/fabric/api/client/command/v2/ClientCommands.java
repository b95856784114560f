// Stand-in for Fabric API's ClientCommands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class ClientCommands {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return new LiteralArgumentBuilder<>(name, null); }
    /**
     * Fabric returns a RequiredArgumentBuilder here, not this builder.
     */
    public static LiteralArgumentBuilder<FabricClientCommandSource> argument(String name, ArgumentType<?> type) { return new LiteralArgumentBuilder<>(name, type); }
}
