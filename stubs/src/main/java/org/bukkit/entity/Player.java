// Stand-in for the Bukkit API (stubs/, not the real server): a player's messages print as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	private final Set<String> permissions;
	private Location location;

	public Player(PrintStream out, String name, Set<String> permissions, Location location) {
		super(out);
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}

	public String getName() { return name; }

	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public Location getLocation() { return location; }

	/**
	 * Always succeeds and fires no teleport event; in Bukkit a cancelled teleport returns false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public void sendMessage(String message) { super.sendMessage("[" + name + "] " + message); }
}
