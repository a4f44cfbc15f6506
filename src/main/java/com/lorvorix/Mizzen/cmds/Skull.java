/*
 * Gives the sender one player head, for the named player or for the sender when no name is given.
 * The head is labelled "Skull of <name>". When it does not fit, the player is told the inventory
 * is full. After a successful give with no argument, a tip about naming another player appears
 * with 60 percent chance.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.item.SkullBuilder;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;
import java.util.Random;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Skull extends Command {
    public Skull(JavaPlugin plugin) {
        super(plugin);

        addAlias("/getskull");
        setSyntax("/skull");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.skull");
        setPlayerTab(true);
        setDescription("Get a player's skull.");
    }

    /**
     * nextInt(100) gives 0..99, so with 60 the test passes for 60 of the 100 values.
     */
    public static boolean getRandPercent(int percent) {
        // A new Random is built on every call rather than shared.
        Random rand = new Random();
        return rand.nextInt(100) < percent ;
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());
        String owner;

        if(args.length > 0) {
            owner = args[0];
        }else {
            // With no argument the sender's own name is used, so /skull gives the sender their own
            // head.
            owner = user.getName();
        }

        // The owner name is taken as typed and is not checked against online players.
        ItemStack skull = new SkullBuilder(1).setOwner(owner).setDisplayName("&fSkull of " + owner).build();

        // addItem does not drop overflow, so with a full inventory the player is told instead.
        if(!p.getInventory().addItem(skull).isEmpty()) {
            p.sendMessage(Tools.c("%prefix% &cYour inventory is full."));
            return true;
        }

        // The tip only follows a successful self-skull, since a full inventory has already
        // returned above.
        if(args.length == 0) {
            if(getRandPercent(60)) {
                p.sendMessage(Tools.c("&c&lTIP: &7You can also get the skull of another player by doing /skull <player>!"));
            }
        }

        p.sendMessage(Tools.c("%prefix% &7Given you &a" + owner + "'s&7 skull."));
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
