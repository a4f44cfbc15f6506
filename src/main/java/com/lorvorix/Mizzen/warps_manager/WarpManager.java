/*
 * Keeps a static in-memory list of Warp objects that mirrors the warp file. Warp names sit in the
 * Warps list, and each warp's location sits under Warp.<name>. The constructor loads every listed
 * warp whose world is loaded, and createWarp and deleteWarp update the file and the list together.
 * The list is static and created once, so constructing the manager again appends the same warps a
 * second time.
 */
package com.lorvorix.Mizzen.warps_manager;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.files.Files;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpManager implements Listener {

    public static List<Warp> warps = new ArrayList<>();

    public WarpManager(JavaPlugin m) {
        List<String> warpNames = Files.warpFile.getConfig().getStringList("Warps");

        //return if no warps
        if (!Files.warpFile.getConfig().contains("Warps")) {
            return;
        }

        //load all the warps into the list
        for(String warp : warpNames) {
            String world = Files.warpFile.getConfig().getString("Warp." + warp + ".World");
            double x = Files.warpFile.getConfig().getDouble("Warp." + warp + ".X");
            double y = Files.warpFile.getConfig().getDouble("Warp." + warp + ".Y");
            double z = Files.warpFile.getConfig().getDouble("Warp." + warp + ".Z");
            // Pitch and yaw are read as ints, so a value of 12.9 edited into the file loads as 12.
            int pitch = Files.warpFile.getConfig().getInt("Warp." + warp + ".Pitch");
            int yaw = Files.warpFile.getConfig().getInt("Warp." + warp + ".Yaw");

            // A warp with no stored world, or whose world is not loaded, is skipped. Its name
            // stays in the Warps list in the file but never reaches the in-memory list.
            if(world != null) {
                if(Bukkit.getWorld(world) != null) {
                    // The Warp arguments run name, x, y, z, pitch, yaw, world, the same order
                    // createWarp uses.
                    addWarp(new Warp(m, warp, x, y, z, pitch, yaw, world));
                }
            }
        }
    }

    //add warp to the list
    public static void addWarp(Warp w) {
        // Duplicates are not checked, so adding the same name twice gives two entries, and getWarp
        // returns the first.
        warps.add(w);
    }

    //remove warp from the list
    public static void removeWarp(Warp w) {
        // deleteWarp passes getWarp's result, which is null for an unknown name. That leaves the
        // list unchanged unless a null was added.
        warps.remove(w);
    }

    //create warp
    public static void createWarp(String warp, String world, double x, double y, double z, int pitch, int yaw) {
        //store the warp location
        Files.warpFile.getConfig().set("Warp." + warp + ".X", x);
        Files.warpFile.getConfig().set("Warp." + warp + ".Y", y);
        Files.warpFile.getConfig().set("Warp." + warp + ".Z", z);
        Files.warpFile.getConfig().set("Warp." + warp + ".Pitch", pitch);
        Files.warpFile.getConfig().set("Warp." + warp + ".Yaw", yaw);
        Files.warpFile.getConfig().set("Warp." + warp + ".World", world);

        //add different warps
        List<String> list = new ArrayList<>();
        // An existing Warps list is extended; otherwise a new list is started, so the first warp
        // creates the key.
        if(Files.warpFile.getConfig().contains("Warps")) {
            list = Files.warpFile.getConfig().getStringList("Warps");
        }
        // The name is appended without a check. Creating an existing warp therefore overwrites its
        // coordinates but lists the name twice in the file and adds a second Warp in memory.
        list.add(warp);
        Files.warpFile.getConfig().set("Warps", list);
        //end add different warps

        //save the file
        Files.warpFile.save();

        //add the new warp to the list
        addWarp(new Warp(Mizzen.getInstance(), warp, x, y, z, pitch, yaw, world));
    }

    //delete warp
    public static void deleteWarp(String warp) {

        //clear the warp location
        Files.warpFile.getConfig().set("Warp." + warp + ".X", null);
        Files.warpFile.getConfig().set("Warp." + warp + ".Y", null);
        Files.warpFile.getConfig().set("Warp." + warp + ".Z", null);
        Files.warpFile.getConfig().set("Warp." + warp + ".Pitch", null);
        Files.warpFile.getConfig().set("Warp." + warp + ".Yaw", null);
        Files.warpFile.getConfig().set("Warp." + warp + ".World", null);
        // Nulling the parent Warp.<name> also removes the now-empty section.
        Files.warpFile.getConfig().set("Warp." + warp, null);

        //remove from the warp names
        List<String> list = new ArrayList<>();
        if(Files.warpFile.getConfig().contains("Warps")) {
            list = Files.warpFile.getConfig().getStringList("Warps");
        }
        // List.remove(Object) drops only the first occurrence, so a name listed twice stays listed
        // once.
        list.remove(warp);
        Files.warpFile.getConfig().set("Warps", list);

        //save the file
        Files.warpFile.save();

        //remove the warp from the list
        removeWarp(getWarp(warp));
    }

    //get a single warp
    public static Warp getWarp(String w) {
        for(Warp warp: warps) {
            // The name must match exactly and case-sensitively, unlike SettingManager.getSetting.
            if(warp.getName().equals(w)) {
                return warp;
            }
        }
        return null;
    }

    //get the list of warps
    public static List<Warp> getWarps() {
        // This returns the live static list, so changes a caller makes to it affect later lookups.
        return warps;
    }

}
