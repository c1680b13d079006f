// Stand-in for Bukkit's Player: view maps a place to what its client shows there instead.
package org.bukkit.entity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Location location;
	public List<String> permissions;
	public Map<String, Material> view = new TreeMap<String, Material>();

	public Player(String name, Location location, List<String> permissions) {
		super(name);
		this.location = location;
		this.permissions = permissions;
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/**
	 * Bukkit only sends the block to the client; this stub records it in view, and drops places
	 * set back to their real type.
	 */
	public void sendBlockChange(Location location, Material type, byte data) {
		if (type == location.getBlock().getType()) {
			view.remove(location.toString());
		} else {
			view.put(location.toString(), type);
		}
		System.out.println("[" + name + "] sees " + type + " at " + location);
	}

	public void sendBlockChange(Location location, int type, byte data) {
		sendBlockChange(location, Material.getMaterial(type), data);
	}
}
