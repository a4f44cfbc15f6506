/*
 * Carries the player, the command, its syntax and the arguments of a command about to run, and
 * lets listeners cancel it through the Cancellable flag. It follows Bukkit's pattern of a static
 * HandlerList shared by every instance.
 */
package com.lorvorix.Mizzen.customevents;

import com.lorvorix.Mizzen.cmd_manager.Command;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a player's command runs; cancelling it stops the command.
 */
public class CommandExecutedEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Command command;
    private final String syntax;
    /**
     * The array is kept as given, not copied, so getArgs returns that same array and changes to it
     * are seen by every holder.
     */
    private final String[] args;
    private boolean cancelled = false;

    public CommandExecutedEvent(Player player, Command command, String syntax, String[] args) {
        this.player = player;
        this.command = command;
        this.syntax = syntax;
        this.args = args;
    }

    public Player getPlayer() {
        return player;
    }

    public Command getCommand() {
        return command;
    }

    public String getSyntax() {
        return syntax;
    }

    public String[] getArgs() {
        return args;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit calls this static method to find the listeners, so it must return the list
     * getHandlers returns.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
