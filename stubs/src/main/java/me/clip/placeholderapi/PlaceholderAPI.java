// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI (the %player_name% placeholder).
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
    public static String setPlaceholders(OfflinePlayer player, String text) {
        // Only %player_name% is replaced, unlike PlaceholderAPI, which fills in every placeholder
        // of its registered expansions.
        return player == null || text == null ? text : text.replace("%player_name%", player.getName());
    }
}
