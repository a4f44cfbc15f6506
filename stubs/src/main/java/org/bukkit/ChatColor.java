// Stand-in for Bukkit's org.bukkit.ChatColor (only the colour-code translation is called).
package org.bukkit;

public enum ChatColor {
    /**
     * Unlike Bukkit's ChatColor, this enum has no colour constants.
     */
    ;

    public static final char COLOR_CHAR = '\u00A7';

    /** Turns altChar followed by a colour/format code (0-9, a-f, k-o, r) into the section-sign form. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] b = text.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }

    /** Removes section-sign colour and format codes. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-orx]", "");
    }
}
