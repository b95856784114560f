// Stand-in for Minecraft's text style: its click event only.
package net.minecraft.network.chat;

public record Style(ClickEvent getClickEvent) {
    public static final Style EMPTY = new Style(null);
    public Style withClickEvent(ClickEvent event) { return new Style(event); }
    public Style applyTo(Style parent) { return getClickEvent == null ? parent : this; }
}
