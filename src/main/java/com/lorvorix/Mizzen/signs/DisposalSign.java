/*
 * Turns signs into disposal points. A player with the create permission who writes [Disposal] on
 * the first line has that line recoloured. A player with the use permission who right-clicks such
 * a sign gets a new 36-slot inventory titled Disposal, created on each click and tied to no block.
 */
package com.lorvorix.Mizzen.signs;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.utils.Tools;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class DisposalSign implements Listener {

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        if(e.getPlayer().hasPermission("mi.sign.create.disposal")){
            if(e.getLine(0).equalsIgnoreCase("[Disposal]")){
                // The colour-translated text stored here is the exact string onInteractSign
                // compares against later.
                e.setLine(0, Tools.c("&1[Disposal]"));
            }
        }
    }

    @EventHandler
    public void onInteractSign(PlayerInteractEvent e) {
        if(e.getPlayer().hasPermission("mi.sign.use.disposal")){
            if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
                if(e.getClickedBlock().getType() == Material.SIGN || e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN){
                    final Sign sign = (Sign) e.getClickedBlock().getState();
                    // Only the translated form written by onSignChange matches, so a sign whose
                    // first line is still plain [Disposal] is ignored.
                    if(sign.getLine(0).equalsIgnoreCase(Tools.c("&1[Disposal]"))){
                        Player p = e.getPlayer();
                        p.openInventory(Mizzen.getInstance().getServer().createInventory(p, 36, "Disposal"));
                        p.sendMessage(Tools.c("%prefix% &7Drop the items you don't want into this, they will disappear when you close the inventory."));
                    }
                }
            }
        }
    }

}
