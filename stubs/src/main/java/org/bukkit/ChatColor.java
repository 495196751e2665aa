// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only four of Bukkit's colors and formats exist in this stub.
     */
    DARK_RED('4'), GREEN('a'), YELLOW('e'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns alt followed by a color or format code into the section-sign code. */
    public static String translateAlternateColorCodes(char alt, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-orA-FK-OR])").matcher(text)
                .replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }
}
