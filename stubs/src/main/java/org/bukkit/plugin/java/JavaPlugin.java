// Stand-in for Bukkit's JavaPlugin: a plug-in with its server, its commands and its config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return server; }
	/**
	 * Returns the server's command of that name whichever plug-in owns it, where Bukkit's returns
	 * null for another plug-in's command.
	 */
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : null) {
			config = FileConfiguration.load(in, FileConfiguration.load(getClass().getClassLoader().getResourceAsStream("config.yml"), null));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		try {
			configFile.getParentFile().mkdirs();
			Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
