// Stand-in for the Paper API: the chat colour codes that FenbeLio uses.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), RED('c'), GOLD('6'), GRAY('7'), GREEN('a'), YELLOW('e'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("§.", "");
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
