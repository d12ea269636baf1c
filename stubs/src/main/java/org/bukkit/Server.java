// Stand-in for a Bukkit server: loads the plug-in from plugin.yml, holds the players, runs tasks on ticks; main is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<BukkitRunnable, Plugin> tasks = new LinkedHashMap<BukkitRunnable, Plugin>();
	private JavaPlugin plugin;
	private int joins;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public ConsoleCommandSender getConsoleSender() { return console; }
	public PluginManager getPluginManager() { return pluginManager; }
	public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
	/**
	 * The lookup is an exact, case-insensitive match on the full name, so an unknown or partial
	 * name gives null; Bukkit's getPlayer also accepts a name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

	@SuppressWarnings("unchecked")
	public void load() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		commands.clear();
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) commands.put(name.toLowerCase(), new PluginCommand(name));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) yml.get("name")));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
		pluginManager.unregisterAll(plugin);
		tasks.values().removeAll(Collections.singleton(plugin));
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, new Location(100 * joins++, 64, 0), permissions);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		pluginManager.callEvent(new PlayerQuitEvent(getPlayer(name)));
		players.remove(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		// The first character is dropped whatever it is, because lines here carry a slash;
		// Bukkit's dispatchCommand takes the line without one.
		String[] words = line.trim().substring(1).split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		// A false result is passed back unchanged and no usage message is sent, unlike Bukkit,
		// which sends the command's usage text when the executor returns false.
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void schedule(BukkitRunnable task, Plugin owner) { tasks.put(task, owner); }

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			for (BukkitRunnable task : tasks.keySet().toArray(new BukkitRunnable[0])) {
				if (!task.tick()) tasks.remove(task);
			}
		}
	}

	public void handle(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split("\\s+");
		if (w[0].startsWith("/")) {
			dispatchCommand(console, line);
			return;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			dispatchCommand(getPlayer(w[0]), line.trim().substring(w[0].length()));
			return;
		}
		Player p = w.length > 1 ? getPlayer(w[1]) : null;
		switch (w[0]) {
		case "join": join(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
		case "quit": quit(w[1]); break;
		case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(w[2])); break;
		case "use":
			if (w.length > 2) pluginManager.callEvent(new PlayerInteractEntityEvent(p, getPlayer(w[2])));
			else pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInHand()));
			break;
		case "item": p.getInventory().setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 1)); break;
		case "stats":
			p.setHealth(Double.parseDouble(w[2]));
			p.setFoodLevel(Integer.parseInt(w[3]));
			p.setSaturation(Float.parseFloat(w[4]));
			p.setLevel(Integer.parseInt(w[5]));
			break;
		case "effect": p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(w[2]), Integer.parseInt(w[3]) * 20, Integer.parseInt(w[4]))); break;
		case "ride":
			String name = w.length > 3 ? String.join(" ", Arrays.copyOfRange(w, 3, w.length)) : null;
			new Horse(Horse.Color.valueOf(w[2]), name, p.getLocation()).setPassenger(p);
			break;
		case "close": p.closeInventory(); break;
		case "tick": tick(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
		case "show": show(p); break;
		case "reload": disable(); load(); break;
		default: System.out.println("Unknown line: " + line);
		}
	}

	private void show(Player p) {
		System.out.println(p.getName() + ": " + p.getGameMode() + " at " + p.getLocation());
		for (Player other : getOnlinePlayers()) if (!p.canSee(other)) System.out.println("  cannot see " + other.getName());
		show("inventory", p.getInventory());
		show(p.getOpenInventory().getTitle(), p.getOpenInventory().getTopInventory());
	}

	private void show(String title, Inventory inventory) {
		System.out.println("  " + title + ":");
		for (int i = 0; i < inventory.getSize(); i++) if (inventory.getItem(i) != null) System.out.println("    " + i + " " + inventory.getItem(i));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		server.disable();
	}
}
