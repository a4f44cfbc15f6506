// Stand-in for Bukkit's org.bukkit.block.Sign block state.
package org.bukkit.block;

public interface Sign extends BlockState {

    String getLine(int index);

    void setLine(int index, String line);
}
