// Stand-in for Bukkit's org.bukkit.command.CommandSender (the permission checks of Permissible folded in).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String node);

    void setOp(boolean op);
}
