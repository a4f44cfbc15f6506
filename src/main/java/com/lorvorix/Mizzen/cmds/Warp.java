/*
 * Lists warps or teleports the sender to one. With no arguments, the "WarpGUI" setting decides
 * between opening WarpsMenu and sending a comma-separated list of names from WarpManager. With an
 * argument, the first word is looked up through WarpManager.getWarp, and the sender is teleported
 * if they hold the blanket or the per-warp permission.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.menus.WarpsMenu;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warp extends Command {

    public Warp(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/warp");
        addAlias("/warps");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.warp");
        setPlayerTab(false);
        setDescription("Teleport to a warp.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, Mizzen.getInstance());

        if (args.length == 0) {
            if(SettingManager.getSetting("WarpGUI").getEnabled()) {
                WarpsMenu.INVENTORY.open(p);
                return true;
            }
            List<String> names = new ArrayList<>();
            // The warp type is fully qualified because this command class is also named Warp.
            for (com.lorvorix.Mizzen.warps_manager.Warp w : WarpManager.getWarps()) {
                names.add(w.getName());
            }
            String list = String.join(", ", names);
            // With no warps the joined list would be empty, so "None." is sent instead.
            if(WarpManager.getWarps().size() == 0) {
                user.sendMessage("&aWarps: &7None.");
            } else {
                user.sendMessage("&aWarps: &7" + list + ".");
            }
            return true;
        } else {
            com.lorvorix.Mizzen.warps_manager.Warp warp = WarpManager.getWarp(args[0]);
            if (warp == null) {
                user.sendMessage("%prefix% &cThe warp %w% doesn't exist!".replace("%w%", args[0]));
                return false;
            }
            // The per-warp node is built from the name as typed, so "/warp spawn" checks
            // mi.warp.spawn, while the reply uses the stored warp name.
            if (p.hasPermission("mi.warp.all") || p.hasPermission("mi.warp." + args[0])) {
                warp.teleport(p);
                user.sendMessage("%prefix% &7Teleported to the warp &a" + warp.getName() + "&7.");
                return true;
            }
            user.sendMessage(Mizzen.getNoPerm());
            return false;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
