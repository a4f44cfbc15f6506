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
     * Each token is passed to replaceAll as a regex pattern, and each replacement value is a regex
     * replacement string. A player name, prefix or message containing '$' or '\' would be read as
     * a group reference.
     */
    public static String Placeholder(Player p, String ph) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date = new Date();
        // The built-in tokens are replaced before PlaceholderAPI runs, so its own expansions never
        // see them.
        if (ph.contains("%date%"))
            ph = ph.replaceAll("%date%", dateFormat.format(date));
        if (ph.contains("%player%"))
            ph = ph.replaceAll("%player%", p.getName());
        if (ph.contains("%online%"))
            ph = ph.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
        if (ph.contains("%world%"))
            ph = ph.replaceAll("%world%", p.getLocation().getWorld().getName());
        if (ph.contains("%health%"))
            ph = ph.replaceAll("%health%", String.valueOf(p.getHealth()));
        if (ph.contains("%uuid%"))
            ph = ph.replaceAll("%uuid%", String.valueOf(p.getUniqueId()));
        if (ph.contains("%prefix%"))
            ph = ph.replaceAll("%prefix%", Mizzen.getPrefix());
        if (ph.contains("%noperm%"))
            ph = ph.replaceAll("%noperm%", Mizzen.getNoPerm());
        if (ph.contains("%freq%"))
            ph = ph.replaceAll("%freq%", Mizzen.getFailedReq());

        // Colour codes are translated last in both branches, so '&' codes in expanded values also
        // take effect.
        if (Mizzen.papi) {
            ph = PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(p.getUniqueId()), ph);
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        } else {
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        }
        return ph;
    }
}
