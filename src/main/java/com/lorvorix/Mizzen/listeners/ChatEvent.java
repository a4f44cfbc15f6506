/*
 * Turns a player's next chat line into the answer to a pending prompt: search text for one of
 * several menus, a command to block, or a warp name. A player is waiting while chatType holds an
 * entry for them. The message is then cancelled, handed to the main thread and routed by its
 * ChatType. Each finished case clears the entry and runs a search or opens a menu. Typing cancel
 * or close at any prompt aborts it.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCmdManager;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCommand;
import com.lorvorix.Mizzen.menus.BlockedCommandsMenu;
import com.lorvorix.Mizzen.menus.CommandsMenu;
import com.lorvorix.Mizzen.menus.WarpsMenu;
import com.lorvorix.Mizzen.menus.search.BlockedCommandsSearchMenu;
import com.lorvorix.Mizzen.menus.search.ChatType;
import com.lorvorix.Mizzen.menus.search.CommandsSearchMenu;
import com.lorvorix.Mizzen.menus.search.PlayersOnlineSearchMenu;
import com.lorvorix.Mizzen.menus.search.PlayersSearchMenu;
import com.lorvorix.Mizzen.menus.search.SettingsSearchMenu;
import com.lorvorix.Mizzen.menus.search.WarpsSearchMenu;
import com.lorvorix.Mizzen.utils.Messages;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {

    /**
     * Players in a prompt. This listener only removes from it, always together with the matching
     * chatType entry.
     */
    public static List<Player> chatList = new ArrayList<>();
    /**
     * The pending prompt for each player. The map is concurrent because chat threads read it while
     * the main thread clears it. The presence of a key alone marks the player as waiting.
     */
    public static Map<Player, ChatType> chatType = new ConcurrentHashMap<>();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if(chatType.containsKey(p)) {
            // Cancelling here, before the hand-off, keeps the answer from being broadcast.
            e.setCancelled(true);

            // Typed chat arrives on a chat thread; the answer is handled on the main thread at the
            // next tick, where menus may be opened.
            if(e.isAsynchronous()) {
                // The new event is built with async set to false, so the re-entry skips this
                // branch. It is passed straight to onChat rather than fired through the server.
                // The prompt is looked up again at that point, so an entry cleared in between
                // makes the answer do nothing.
                Bukkit.getScheduler().runTask(Mizzen.getInstance(), () -> onChat(new AsyncPlayerChatEvent(false, p, e.getMessage(), e.getRecipients())));
                return;
            }

            // These words are matched case-insensitively and before the switch, so they can never
            // become a search term, blocked command or warp name. Every aborted prompt returns to
            // CommandsMenu, whatever its type.
            if(e.getMessage().equalsIgnoreCase("cancel") || e.getMessage().equalsIgnoreCase("close")) {
                Messages.sendMessage(p, "%prefix% Canceled.");
                CommandsMenu.INVENTORY.open(p);
                // An empty title shown for zero ticks replaces whatever title is on screen.
                p.sendTitle("", "", 0, 0, 0);
                chatList.remove(p);
                chatType.remove(p);
                return;
            }

            // ChatType values without a case here leave both collections unchanged. Searches start
            // on page 0.
            switch(chatType.get(p)) {
                default: break;
                case SEARCH_COMMANDS:
                    p.sendTitle("", "", 0, 0, 0);
                    CommandsSearchMenu.search(e.getMessage(), p, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    break;
                case SEARCH_WARPS:
                    p.sendTitle("", "", 0, 0, 0);
                    WarpsSearchMenu.search(e.getMessage(), p, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    break;
                case SEARCH_PLAYER:
                    p.sendTitle("", "", 0, 0, 0);
                    PlayersSearchMenu.search(e.getMessage(), p, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    break;
                case SEARCH_ONLINEPLAYERS:
                    p.sendTitle("", "", 0, 0, 0);
                    PlayersOnlineSearchMenu.search(e.getMessage(), p, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    break;
                case SEARCH_BLOCKEDCMDS:
                    p.sendTitle("", "", 0, 0, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    // Unlike the other search cases, this one clears the prompt before the search
                    // runs.
                    BlockedCommandsSearchMenu.search(e.getMessage(), p, 0);
                    break;
                case ADD_BLOCKEDCMD:
                    // The whole message, spaces included, is the command to block. If an entry
                    // already exists under that text, the player only gets a notice.
                    if(BlockedCmdManager.getBlockedCommand(e.getMessage()) != null) {
                        p.sendTitle("", "", 0, 0, 0);
                        chatList.remove(p);
                        chatType.remove(p);
                        Messages.sendMessage(p, "%prefix% &7The command &a/" + e.getMessage() + " &7is already blocked.");
                        BlockedCommandsMenu.INVENTORY.open(p);
                        break;
                    } else {
                        p.sendTitle("", "", 0, 0, 0);
                        chatList.remove(p);
                        chatType.remove(p);
                        // The empty braces make an anonymous subclass of BlockedCommand.
                        BlockedCmdManager.addBlockedCmd(new BlockedCommand(Mizzen.getInstance(), e.getMessage()) {});
                        BlockedCommandsMenu.INVENTORY.open(p);
                        break;
                    }
                case ADD_WARP:
                    if(e.getMessage().contains(" ")) {
                        Messages.sendMessage(p, "%prefix% &cThe warp cannot contain a space!");
                        // Returning without clearing the prompt keeps the player in it, so the
                        // next message is a new attempt at the name.
                        return;
                    }
                    p.sendTitle("", "", 0, 0, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    Location loc = p.getLocation();
                    // The casts cut pitch and yaw to whole degrees toward zero; for example, a yaw
                    // of -45.7 is stored as -45.
                    WarpManager.createWarp(e.getMessage(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), (int) loc.getPitch(), (int) loc.getYaw());
                    WarpsMenu.INVENTORY.open(p);
                    break;
                case SEARCH_SETTINGS:
                    p.sendTitle("", "", 0, 0, 0);
                    SettingsSearchMenu.search(e.getMessage(), p, 0);
                    chatList.remove(p);
                    chatType.remove(p);
                    break;
            }

        }
    }

}
