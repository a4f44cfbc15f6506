/*
 * Adds tab completions for the plugin's commands that are switched on in settings. While the first
 * word is still being typed, matching command syntaxes or aliases are appended to the existing
 * suggestions. Once a space is typed, a command flagged for player completion replaces all
 * suggestions with the names of online players. Every enabled command is tested in turn, so later
 * matches add to, or overwrite, what earlier ones produced.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.files.Files;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.TabCompleteEvent;

public class TabCompletionEvent implements Listener {

    @EventHandler
    public void onTab(TabCompleteEvent e) {
        String buffer = e.getBuffer();
        for(Command cmd : CommandManager.getCommands()) {
            if(Files.settingsFile.getConfig().getBoolean("Command." + cmd.getSyntax().replace("/", ""))) {
                // Only the first word takes the prefix test, so "/warp Al" still matches "/warp"
                // and enters the argument branch.
                if(cmd.getSyntax().startsWith(buffer.replaceAll(" .*", ""))) {
                    // An empty buffer is a prefix of every syntax, so every enabled command is
                    // offered.
                    if(!buffer.contains(" ")) {
                        if(!e.getCompletions().contains(cmd.getSyntax())) {
                            e.getCompletions().add(cmd.getSyntax());
                        }
                    } else {
                        if(cmd.getPlayerTab()) {
                            List<String> plist = new ArrayList<>();
                            for(Player p : Bukkit.getOnlinePlayers()) {
                                if(!plist.contains(p.getName())) {
                                    plist.add(p.getName());
                                }
                            }
                            // Player names replace every earlier suggestion, including other
                            // plugins' ones. The contains check keeps each name once.
                            e.setCompletions(plist);
                        }
                    }
                } else if(cmd.getAliases() != null) {
                    if (!buffer.contains(" ")) {
                        for (String aliases : cmd.getAliases()) {
                            // Without a space, the whole buffer is the prefix; for example, "/w"
                            // matches an alias "/warp" but not "warp".
                            if (aliases.startsWith(buffer)) {
                                if (!e.getCompletions().contains(aliases)) {
                                    e.getCompletions().add(aliases);
                                }
                            }
                        }
                    } else {
                        for (String aliases : cmd.getAliases()) {
                            // Every alias that matches the first word rebuilds the same player
                            // list, so the result is the same however many aliases match.
                            if (aliases.startsWith(buffer.replaceAll(" .*", ""))) {
                                if (cmd.getPlayerTab()) {
                                    List<String> plist = new ArrayList<>();
                                    for(Player p : Bukkit.getOnlinePlayers()) {
                                        if(!plist.contains(p.getName())) {
                                            plist.add(p.getName());
                                        }
                                    }
                                    e.setCompletions(plist);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
