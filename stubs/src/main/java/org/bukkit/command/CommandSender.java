// Stand-in for Bukkit's CommandSender: prints and keeps the last message.
package org.bukkit.command;

public class CommandSender {
	public String name;
	public String lastMessage;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		lastMessage = message;
		System.out.println(name == null ? message : "[" + name + "] " + message);
	}
}
