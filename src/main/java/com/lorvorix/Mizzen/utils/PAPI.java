package com.lorvorix.Mizzen.utils;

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
     * Order matters: built-in tokens are replaced first, then PlaceholderAPI sees the rest, then
     * colour codes are translated last so placeholder output can contain & codes. Tokens and
     * values are taken literally, so a $ or backslash in a prefix or name stays as it is.
     */
    public static String Placeholder(Player p, String ph) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; for example 3 March
        // 2024 gives 03/03/2024.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();

        if(ph.contains("%date%")) {
            ph = ph.replace("%date%", dateFormat.format(date));
        }
        if(ph.contains("%player%")) {
            ph = ph.replace("%player%", p.getName());
        }
        if(ph.contains("%online%")) {
            ph = ph.replace("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
        }
        if(ph.contains("%world%")) {
            ph = ph.replace("%world%", p.getLocation().getWorld().getName());
        }
        if(ph.contains("%health%")) {
            ph = ph.replace("%health%", String.valueOf(p.getHealth()));
        }
        if(ph.contains("%uuid%")) {
            ph = ph.replace("%uuid%", String.valueOf(p.getUniqueId()));
        }
        if(ph.contains("%prefix%")) {
            ph = ph.replace("%prefix%", Mizzen.getPrefix());
        }
        if(ph.contains("%noperm%")) {
            ph = ph.replace("%noperm%", Mizzen.getNoPerm());
        }
        if(ph.contains("%freq%")) {
            ph = ph.replace("%freq%", Mizzen.getFailedReq());
        }
        if(Mizzen.papi) {
            // Uses the offline-player form keyed by the same UUID.
            ph = PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(p.getUniqueId()), ph);
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        } else {
            ph = ChatColor.translateAlternateColorCodes('&', ph);
        }
        return ph;
    }
}
