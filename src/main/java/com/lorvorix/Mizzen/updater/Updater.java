package com.lorvorix.Mizzen.updater;

import com.lorvorix.Mizzen.Mizzen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

/**
 * Asks UpdateURL in config.yml for the newest version (first line of the answer) and its update id
 * (second line).
 */
public class Updater {

    public interface ResponseHandler {
        void onUpdateFound(String newVersion, String updateVer);
    }

    /**
     * The handler is called only when the newest version differs from the running one.
     */
    public void checkForUpdates(ResponseHandler handler) {
        // Every failure, such as a bad URL, a timeout or an empty answer, ends in the single
        // console line below and is never rethrown.
        try {
            URLConnection con = new URL(Mizzen.getStringConfig("UpdateURL")).openConnection();
            // The connect and read limits are 5000 ms each.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                // An empty answer makes readLine return null, and trim then throws, which is
                // reported as "could not check".
                String newVersion = reader.readLine().trim();
                // A missing second line is passed to the handler as "".
                String updateVer = reader.readLine();
                // This is a plain string comparison, so any difference counts. "1.2.0" against a
                // running "1.0.0" calls the handler, while "1.0.0" does not.
                if (!newVersion.equals(Mizzen.getPlugin().getDescription().getVersion())) {
                    handler.onUpdateFound(newVersion, updateVer == null ? "" : updateVer.trim());
                }
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " Updater: Could not check for updates (" + e + ").");
        }
    }
}
