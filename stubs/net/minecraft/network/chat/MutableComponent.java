// Stand-in for Minecraft's MutableComponent: a text with a style and sibling texts after it.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;
    MutableComponent(String text) { this.text = text; }
    public String getString() { return text + String.join("", siblings.stream().map(Component::getString).toList()); }
    public List<Component> getSiblings() { return siblings; }
    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
}
