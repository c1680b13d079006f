/*
 * Registers the viewchunks command and a quit listener, and keeps at most one Border per player in
 * users. With no arguments the command toggles a player's border at size 16. One numeric argument
 * creates a border or resizes the existing one. Quitting or disabling the plugin stops the
 * affected borders so their fake blocks are reverted.
 */
package me.Dallanor.ChunkViewer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChunkViewer extends JavaPlugin implements CommandExecutor, Listener {
	
	Map<Player, Border> users = new HashMap<Player, Border>();
	
	public void onDisable() {
		// Each border is stopped so its markers revert and its task is cancelled; the map itself
		// is not cleared.
		for (Border border : users.values()) {
			border.stop();
		}
	}

	public void onEnable() {
		getCommand("viewchunks").setExecutor(this);
		getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be used in game.");
			return true;
		}
		
		Player player = (Player)sender;
		
		if (!player.hasPermission("chunkviewer.use")) {
			sender.sendMessage("You don't have the permission to use this command.");
			return true;
		}
		
		if (args.length == 1 && args[0].matches("[0-9]+")) {
			// The 0*[0-9]{1,9} pattern keeps parseInt within int range. Accepted sizes are 1, 2,
			// 4, 8 and 16, and "016" parses to 16. For "3", 16 % 3 is 1, so it is rejected.
			if (args[0].matches("0*[0-9]{1,9}") && Integer.parseInt(args[0]) > 0 && 16 % Integer.parseInt(args[0]) == 0 && Integer.parseInt(args[0]) <= 16) {
				Border border = users.get(player);
				if (border != null) {
					border.setSize(Integer.parseInt(args[0]));
				} else {
					users.put(player, new Border(this, player, Integer.parseInt(args[0])));
				}
			} else {
				player.sendMessage("The size must be a divider of 16 and not greater than 16");
			}
			return true;
		} else if (args.length == 0) {
			Border border = users.get(player);
			if (border != null) {
				border.stop();
				users.remove(player);
			} else {
				users.put(player, new Border(this, player, 16));
			}
			return true;
		}
		// Returning false lets Bukkit show the command's usage message for any other argument
		// count.
		return false;
	}
	
	@SuppressWarnings("unused")
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event) {
		Border border = users.get(event.getPlayer());
		if (border != null) {
			// Stopping before removal reverts the fake blocks and cancels the repeating task for a
			// player who has left.
			border.stop();
			users.remove(event.getPlayer());
		}
	}

}
