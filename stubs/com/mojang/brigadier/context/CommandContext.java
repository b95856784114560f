// Stand-in for Brigadier's CommandContext: the arguments read.
package com.mojang.brigadier.context;

public class CommandContext<S> extends java.util.HashMap<String, Object> {
    public <V> V getArgument(String name, Class<V> type) { return type.cast(get(name)); }
}
