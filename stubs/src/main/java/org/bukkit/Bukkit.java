// Stand-in for the Bukkit API (stubs/, not the real server): the static door to the running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	public static Server getServer() { return server; }

	public static CommandSender getConsoleSender() { return server.console; }

	public static BukkitScheduler getScheduler() { return server.scheduler; }
}
