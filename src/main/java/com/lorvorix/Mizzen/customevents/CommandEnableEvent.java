/*
 * Holds the player, the command and its syntax for an enable made from the menus, with a cancel
 * flag that listeners may set. Like the other events in this package, it keeps a single static
 * HandlerList that both the instance and static accessors return.
 */
package com.lorvorix.Mizzen.customevents;

import com.lorvorix.Mizzen.cmd_manager.Command;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a player enables a command from the menus; cancelling it leaves the command as it was.
 */
public class CommandEnableEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Command command;
    private final String syntax;
    /**
     * The event is not cancelled unless a listener sets it.
     */
    private boolean cancelled = false;

    public CommandEnableEvent(Player player, Command command, String syntax) {
        this.player = player;
        this.command = command;
        this.syntax = syntax;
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
     * This static accessor is required by Bukkit's event registration and has to hand back the
     * same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
