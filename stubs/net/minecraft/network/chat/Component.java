// Stand-in for Minecraft's chat text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    String getString();
    List<Component> getSiblings();
    Style getStyle();
}
