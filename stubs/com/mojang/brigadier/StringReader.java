// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

public class StringReader {
    final String string;
    int cursor;
    public StringReader(String string) { this.string = string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public int getTotalLength() { return string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead() { return cursor < string.length(); }
    public char read() { return string.charAt(cursor++); }
    /**
     * Unlike Brigadier, this stops only at spaces, not at other disallowed characters.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }
}
