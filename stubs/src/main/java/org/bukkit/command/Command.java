// Stand-in for Bukkit's Command: its usage and what runs it.
package org.bukkit.command;

public class Command {
	public String usage;
	public CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
