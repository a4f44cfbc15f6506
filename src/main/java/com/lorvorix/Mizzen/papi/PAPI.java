/*
 * Expands placeholder tokens in a message for one player and then turns '&' colour codes into chat
 * colours. Fixed tokens are replaced first with the date, the player's name, world, health and
 * UUID, the online count, and three texts read from Mizzen. When Mizzen.papi is true, the text
 * then goes through PlaceholderAPI before the colours are translated.
 */
package com.lorvorix.Mizzen.papi;

import com.lorvorix.Mizzen.Mizzen;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PAPI implements Listener {

    /**
     * Each token and each value is taken literally, so a player name, prefix or message
     * containing '$' or '\' is inserted as it is.
     */
    public static String Placeholder(Player p, String ph) {
        // A new formatter is made on each call. The pattern gives a two-digit month, a two-digit
        // day and a four-digit year, joined by slashes, with the month first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date = new Date();
        if (ph.contains("%date%"))
            ph = ph.replace("%date%", dateFormat.format(date));
        if (ph.contains("%player%"))
            ph = ph.replace("%player%", p.getName());
        if (ph.contains("%online%"))
            ph = ph.replace("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
        if (ph.contains("%world%"))
            ph = ph.replace("%world%", p.getLocation().getWorld().getName());
        if (ph.contains("%health%"))
            ph = ph.replace("%health%", String.valueOf(p.getHealth()));
        if (ph.contains("%uuid%"))
            ph = ph.replace("%uuid%", String.valueOf(p.getUniqueId()));
        if (ph.contains("%prefix%"))
            ph = ph.replace("%prefix%", Mizzen.getPrefix());
        if (ph.contains("%noperm%"))
            ph = ph.replace("%noperm%", Mizzen.getNoPerm());
        if (ph.contains("%freq%"))
            ph = ph.replace("%freq%", Mizzen.getFailedReq());

        // Built-in tokens are replaced before PlaceholderAPI sees the text, so it never receives
        // them. Colours are translated last in both branches, so '&' codes inside any inserted
        // value also become colours.
        if (Mizzen.papi) {
            ph = PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(p.getUniqueId()), ph);
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        } else {
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        }
        return ph;
    }
}
