// Stand-in for Bukkit's org.bukkit.event.Listener marker.
package org.bukkit.event;

public interface Listener {
}
