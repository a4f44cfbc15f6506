/*
 * Lifts the sender a chosen number of blocks, 1 by default, and places a glass block for them to
 * stand on. execute validates the argument with isStringInt, checks the height limit, then the
 * sign, and then places the block and teleports.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Up extends Command {

    public Up(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/up");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.up");
        setPlayerTab(false);
        setDescription("Go up a certain amount of blocks.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, Mizzen.getInstance());

        // Used when no argument is given; two or more arguments also fall through to this default.
        int upAm = 1;

        if(args.length == 1) {
            if(!isStringInt(args[0])) {
                user.sendMessage("%prefix% &c" + args[0] + " is not a integer!");
                return false;
            }
            upAm = Integer.valueOf(args[0]);
        }

        // This is checked before the sign test, so a negative amount passes here and is turned
        // away by the next check.
        if (p.getLocation().getY() + upAm >= p.getWorld().getMaxHeight()) {
            user.sendMessage("%prefix% &cThat would be above the build limit!");
            return false;
        }
        if (upAm <= 0) {
            user.sendMessage("%prefix% &cPlease choose an integer above 0!");
            return false;
        }
        // applyPhysics is false, so placing the glass triggers no neighbour updates. Example: with
        // feet at Y 64, /up 5 puts glass at 69 and the player at 70, standing on it.
        p.getLocation().add(0, upAm, 0).getBlock().setType(Material.GLASS, false);
        p.teleport(p.getLocation().add(0, upAm + 1, 0));
        user.sendMessage("%prefix% &7Woosh!");

        return false;
    }

    /**
     * parseInt also rejects anything outside the int range, so "99999999999" is reported as not an
     * integer.
     */
    private boolean isStringInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
