// Stand-in for the Bukkit API (stubs/, not the real server): repeating tasks on the server's tick clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long now;
	private int lastId;

	/** A delay of 0 runs on the next tick; after that the task is due every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, now + delay, period));
		return lastId;
	}

	public void cancelTask(int id) { tasks.remove(id); }

	/** Moves the clock one tick and runs each task that is due and not cancelled meanwhile. */
	public void tick() {
		now++;
		for (Map.Entry<Integer, Task> e : new ArrayList<>(tasks.entrySet())) {
			Task t = e.getValue();
			if (t.due <= now && tasks.containsKey(e.getKey())) {
				t.due += t.period;
				t.runnable.run();
			}
		}
	}
}
