/*
 * Colour helpers: c translates & codes and fills in %prefix%, for one string or for each element
 * of an array.
 */
package com.lorvorix.Mizzen.utils;

import com.lorvorix.Mizzen.Mizzen;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

public class Tools {

    //translate
    public static String c(String s) {
        // The prefix is inserted after translation, so any & codes inside the prefix are not
        // translated by this call.
        return ChatColor.translateAlternateColorCodes('&', s).replace("%prefix%", Mizzen.getPrefix());
    }
    public static String[] c(String[] array) {
        ArrayList<String> list = new ArrayList<>();
        for (String string : array) {
            list.add(c(string));
        }

        return list.toArray(new String[list.size()]);
    }

    public static String serialize() {
        return String.join(" ");
    }

}
