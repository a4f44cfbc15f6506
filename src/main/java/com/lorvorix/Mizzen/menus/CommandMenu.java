/*
 * Shows one command's details and an enable toggle in a six-row menu. createInv builds a new
 * SmartInventory per command, titled "Mizzen > <syntax> Command", stores it in the static
 * INVENTORY and opens it; init and update then recover the command from the open menu's title and
 * set nothing if CommandManager has no match. The enabled flag lives in the settings file under
 * "Command." plus the syntax without slashes, and the toggle fires CommandDisableEvent or
 * CommandEnableEvent before writing the flipped value. update redraws the toggle from the file, so
 * its look and next action follow the stored state.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.customevents.CommandDisableEvent;
import com.lorvorix.Mizzen.customevents.CommandEnableEvent;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Capitalize;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandMenu implements InventoryProvider {

	/**
	 * The menu built by the latest createInv call; init and update read the title of the menu
	 * each player has open, not this one.
	 */
	public static SmartInventory INVENTORY = null;
	
	public static void createInv(Player p, Command cmd) {
		
		INVENTORY = SmartInventory.builder()
		.id("cmd_" + cmd.getSyntax().replaceAll("/", ""))
		.provider(new CommandMenu())
		.size(6, 9)
		.title("Mizzen > " + cmd.getSyntax() + " Command")
		.manager(Mizzen.getInstance().invManager)
		.build();
		
		INVENTORY.open(p);
	}
	
	@Override
	public void init(Player player, InventoryContents contents) {
		
		User user = new User(player, Mizzen.getInstance());
		
		// The command syntax is the third word of the menu title
		String[] title = contents.inventory().getTitle().split(" ");
		// For "Mizzen > /heal Command" the split gives Mizzen, >, /heal and Command, so the lookup
		// key is /heal.
		Command cmd = CommandManager.getCommand(title[2]);
		if(cmd != null) {
			
			// Read once here; the toggle handler made in init acts on this value, and update
			// replaces that handler with one built from a fresh read.
			boolean enabled = Files.settingsFile.getConfig().getBoolean("Command." + cmd.getSyntax().replaceAll("/", ""));
			
			List<String> lore = new ArrayList<String>();
			
			lore.add("");
			lore.add("&aDescription: &7" + cmd.getDescription());
			lore.add("&aPermission: &7" + cmd.getPermission());
			lore.add("&aEnabled: &7" + Capitalize.capitalizeEveryWord(enabled + ""));
			lore.add("&aUses Player Tabs: &7" + Capitalize.capitalizeEveryWord(cmd.getPlayerTab() + ""));
			
			// A null or empty alias list shows None; otherwise each alias gets its own lore line
			// under the heading.
			if(cmd.getAliases() == null || cmd.getAliases().isEmpty()) {
				
				lore.add("&aAliases: &7None");
				
			}else{
				
				lore.add("&aAliases:");	
				for(String alias : cmd.getAliases()) {
					lore.add("&8- &7" + alias);
				}
				
			}
			
			lore.add("");
				
			ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
			ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
			ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&b&lBack").build();
			ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
				
			Material book;
			// The book with quill marks an enabled command and the plain book a disabled one.
			if(enabled) book = Material.BOOK_AND_QUILL; else book = Material.BOOK;
				
			ItemStack cmds = new ItemBuilder(book, 1, 0).setDisplayName("&2&lCommand: &2&o" + cmd.getSyntax()).build();
				
			// Rows 0 and 4 alternate the two pane shades, with the command book in the centre of
			// row 0.
			contents.set(0, 0, ClickableItem.empty(light));
			contents.set(0, 1, ClickableItem.empty(dark));
			contents.set(0, 2, ClickableItem.empty(light));
			contents.set(0, 3, ClickableItem.empty(dark));
			contents.set(0, 4, ClickableItem.empty(cmds));
			contents.set(0, 5, ClickableItem.empty(dark));
			contents.set(0, 6, ClickableItem.empty(light));
			contents.set(0, 7, ClickableItem.empty(dark));
			contents.set(0, 8, ClickableItem.empty(light));
				
			contents.set(4, 0, ClickableItem.empty(light));
			contents.set(4, 1, ClickableItem.empty(dark));
			contents.set(4, 2, ClickableItem.empty(light));
			contents.set(4, 3, ClickableItem.empty(dark));
			contents.set(4, 4, ClickableItem.empty(light));
			contents.set(4, 5, ClickableItem.empty(dark));
			contents.set(4, 6, ClickableItem.empty(light));
			contents.set(4, 7, ClickableItem.empty(dark));
			contents.set(4, 8, ClickableItem.empty(light));
				
			int subid;
			// Glass data value 5 is used when enabled and 14 when disabled, so the toggle's look
			// shows the current state.
			if(enabled) subid = 5; else subid = 14;
				
			ItemStack cmdToggle = new ItemBuilder(Material.STAINED_GLASS, 1, subid).setDisplayName("&a&lToggle Command").setLore("&7Click here to toggle this command.").build();
			ItemStack cmdInfo = new ItemBuilder(Material.BOOKSHELF).setDisplayName("&a&lCommand Info").setLore(lore).build();
			contents.set(2, 3, ClickableItem.of(cmdToggle, e -> {

				// Any syntax containing mizzen, such as /mizzen, is refused and its setting stays
				// unchanged.
				if(cmd.getSyntax().contains("mizzen")) {
					user.sendMessage("%prefix% &7You cannot disable the main command!");
				}else{
					
					String msg;
					if(enabled == true) {
						
						msg = "disabled";
												
						CommandDisableEvent ev = new CommandDisableEvent(player, cmd, cmd.getSyntax());
						Bukkit.getPluginManager().callEvent(ev);
						
						// A cancelled event leaves the config unchanged and sends no message.
						if(!ev.isCancelled()) {
							
							// The flipped value is set, then the settings file is saved and
							// reloaded before the confirmation message is sent.
							Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), false);
							Files.settingsFile.save();
							Files.settingsFile.reload();
						}else return;
						
					}else{
						
						msg = "enabled";
						
						CommandEnableEvent ev = new CommandEnableEvent(player, cmd, cmd.getSyntax());
						Bukkit.getPluginManager().callEvent(ev);
						
						if(!ev.isCancelled()) {
							
							Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), true);
							Files.settingsFile.save();
							Files.settingsFile.reload();
						}else return;
					}
					
					user.sendMessage("%prefix% &7You've " + msg + " the &a" + cmd.getSyntax() + " &7command.");
				}
				
			}));
			
			contents.set(2, 5, ClickableItem.empty(cmdInfo));
				
			contents.set(5, 3, ClickableItem.of(back, e -> {
				// Back reopens the commands list at the page stored on the User rather than at
				// page 0.
				CommandsMenu.INVENTORY.open(player, user.getLastPage());
			}));
			contents.set(5, 5, ClickableItem.of(close, e -> {
				player.closeInventory();
			}));
		}
	}

	/**
	 * Runs on each SmartInvs update of the open menu: it repeats init's title lookup and config
	 * read and replaces slot (2,3), so after a toggle the next update shows the new state and the
	 * next click flips it back.
	 */
	@Override
	public void update(Player player, InventoryContents contents) {
		
		String[] title = contents.inventory().getTitle().split(" ");
		Command cmd = CommandManager.getCommand(title[2]);
		if(cmd != null) {

			boolean enabled = Files.settingsFile.getConfig().getBoolean("Command." + cmd.getSyntax().replaceAll("/", ""));
				
			int subid;
			if(enabled) subid = 5; else subid = 14;
				
			User user = new User(player, Mizzen.getInstance());
				
			ItemStack cmdToggle = new ItemBuilder(Material.STAINED_GLASS, 1, subid).setDisplayName("&a&lToggle Command").setLore("&7Click here to toggle this command.").build();
			// This handler repeats init's toggle logic with the freshly read enabled value,
			// including the mizzen refusal and the cancellable events.
			contents.set(2, 3, ClickableItem.of(cmdToggle, e -> {

				if(cmd.getSyntax().contains("mizzen")) {
					user.sendMessage("%prefix% &7You cannot disable the main command!");
				}else{
					
					String msg;
					if(enabled == true) {
						
						msg = "disabled";
						
						CommandDisableEvent ev = new CommandDisableEvent(player, cmd, cmd.getSyntax());
						Bukkit.getPluginManager().callEvent(ev);
						
						if(!ev.isCancelled()) {

							Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), false);
							Files.settingsFile.save();
							Files.settingsFile.reload();
						}else return;
						
					}else{
						
						msg = "enabled";
						
						CommandEnableEvent ev = new CommandEnableEvent(player, cmd, cmd.getSyntax());
						Bukkit.getPluginManager().callEvent(ev);
						
						if(!ev.isCancelled()) {

							Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), true);
							Files.settingsFile.save();
							Files.settingsFile.reload();
						}else return;
					}
					
					user.sendMessage("%prefix% &7You've " + msg + " the &a" + cmd.getSyntax() + " &7command.");
					
				}
				
			}));
		}
	}
	
}
