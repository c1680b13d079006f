// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	/**
	 * Public here, while Bukkit keeps it private.
	 */
	public Server server;

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
