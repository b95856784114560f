// Stand-in for Minecraft's chat: keeps the lines and prints each one numbered.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    public final List<Component> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
    public void addMessage(Component message) {
        lines.add(message);
        System.out.println("#" + lines.size() + " " + message.getString());
    }
}
