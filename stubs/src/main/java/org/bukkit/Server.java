// Stand-in for the Bukkit server: loads the plugin of plugin.yml and runs a console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	record Task(Runnable runnable, long first, long period) {
	}

	public World world = new World();
	public Map<String, Player> players = new HashMap<String, Player>();
	public CommandSender consoleSender = new CommandSender(null);
	public Map<String, Command> commands = new HashMap<String, Command>();
	JavaPlugin plugin;
	List<Listener> listeners = new ArrayList<Listener>();
	Map<Integer, Task> tasks = new HashMap<Integer, Task>();
	int lastTaskID;
	long ticks;

	@SuppressWarnings("unchecked")
	public Server() throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, keys) -> commands.put(name, new Command(keys.get("usage"))));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.onEnable();
	}

	/**
	 * Bukkit returns a separate scheduler here, and getPluginManager below a separate plugin
	 * manager; this stub returns itself for both.
	 */
	public Server getScheduler() {
		return this;
	}

	public Server getPluginManager() {
		return this;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin owner, Runnable task, long delay, long period) {
		tasks.put(++lastTaskID, new Task(task, ticks + delay, period));
		return lastTaskID;
	}

	public void cancelTask(int taskID) {
		tasks.remove(taskID);
	}

	/**
	 * The owner is ignored here.
	 */
	public void registerEvents(Listener listener, JavaPlugin owner) {
		listeners.add(listener);
	}

	/**
	 * Unlike Bukkit, which advances ticks itself, time passes here only when tick is called.
	 */
	public synchronized void tick() {
		for (Task task : tasks.values()) {
			if (ticks >= task.first && (ticks - task.first) % task.period == 0) {
				task.runnable.run();
			}
		}
		ticks++;
	}

	void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" +");
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	Location location(String[] words, int first) {
		return new Location(world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]));
	}

	public synchronized void console(String line) throws Exception {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(consoleSender, line);
		} else if (line.equals("stop")) {
			// Bukkit also cancels the plugin's tasks and listeners when disabling it; this stub
			// only calls onDisable.
			plugin.onDisable();
		} else if (words[0].equals("set")) {
			world.blocks.put(location(words, 1), Material.valueOf(words[4]));
		} else if (words[1].startsWith("/")) {
			dispatch(players.get(words[0]), line.substring(words[0].length() + 1));
		} else if (words[1].equals("quit")) {
			callEvent(new PlayerQuitEvent(players.remove(words[0])));
		} else if (words[1].equals("join")) {
			players.put(words[0], new Player(words[0], location(words, 2), Arrays.asList(words).subList(5, words.length)));
		} else {
			players.get(words[0]).location = location(words, 2);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 0, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			try {
				server.console(line);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		server.console("stop");
		System.exit(0);
	}
}
