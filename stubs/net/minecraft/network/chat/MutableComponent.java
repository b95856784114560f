// Stand-in for Minecraft's MutableComponent: a text, its style and siblings.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    final String text;
    final List<Component> siblings = new ArrayList<>();
    Style style = Style.EMPTY;
    /**
     * Minecraft's constructor takes contents, siblings and style, not text.
     */
    MutableComponent(String text) { this.text = text; }
    public String getString() { return text + String.join("", siblings.stream().map(Component::getString).toList()); }
    public List<Component> getSiblings() { return siblings; }
    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
}
