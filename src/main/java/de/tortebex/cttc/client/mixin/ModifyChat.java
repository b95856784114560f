/*
 * Makes chat lines clickable for translation while the mod is enabled. A mixin changes the message
 * passed to ChatComponent.addMessage in place, attaching a click event that runs /CTTC translate
 * with the whole line's plain text. The event goes on the message and, recursively, on its sibling
 * components.
 */
package de.tortebex.cttc.client.mixin;

import de.tortebex.cttc.client.config.Config;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChatComponent.class)
public abstract class ModifyChat {
    @ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true)
    private final Component modify(Component message) {
        if (!Config.enabled) return message;

        MutableComponent mText = (MutableComponent) message;
        applyClickEvent(mText, "/CTTC translate " + message.getString(), Style.EMPTY);
        return message;
    }

    private void applyClickEvent(MutableComponent c, String event, Style parentStyle) {
        // Merges the component's own style over its parent's effective style, so click events
        // inherited from a parent are counted.
        Style effective = c.getStyle().applyTo(parentStyle);
        boolean hasClickEffective = effective.getClickEvent() != null;
        // With prioritizePersistingEvents on, a component that already has a click event, its own
        // or inherited, keeps it; otherwise the translate event overwrites it.
        if (!Config.prioritizePersistingEvents || !hasClickEffective) {
            c.setStyle(c.getStyle().withClickEvent(new ClickEvent.RunCommand(event)));
        }

        for (Component sib : c.getSiblings()) {
            if (sib instanceof MutableComponent m) applyClickEvent(m, event, effective);
        }
    }
}
