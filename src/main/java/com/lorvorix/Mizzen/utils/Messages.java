package com.lorvorix.Mizzen.utils;

import org.bukkit.entity.Player;

public class Messages {

    public static void sendMessage(Player p, String message) {
        // This sends without filling placeholders; sendMessagePAPI fills them.
        p.sendMessage(Tools.c(message));
    }

    /**
     * Mizzen's own tokens and, with the hook, PlaceholderAPI's are filled in before sending.
     */
    public static void sendMessagePAPI(Player p, String message) {
        p.sendMessage(PAPI.Placeholder(p, message));
    }
}
