// Stand-in for Bukkit's BukkitRunnable: a task that the stand-in server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().schedule(this, plugin);
	}

	public void cancel() { cancelled = true; }

	public boolean tick() {
		if (!cancelled && wait-- <= 0) {
			run();
			wait = period - 1;
		}
		return !cancelled;
	}
}
