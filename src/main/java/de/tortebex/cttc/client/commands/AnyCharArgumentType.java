package de.tortebex.cttc.client.commands;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

public class AnyCharArgumentType implements ArgumentType<String> {
    public static AnyCharArgumentType anyChar() {
        return new AnyCharArgumentType();
    }

    /**
     * Takes the whole rest of the typed command, spaces and any other characters included.
     */
    @Override
    public String parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getTotalLength());
        return text;
    }
}
