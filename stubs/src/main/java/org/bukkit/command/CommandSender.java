// Stand-in for the Bukkit API (stubs/, not the real server): the console sender prints its messages as they are.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {

	private final PrintStream out;

	public CommandSender(PrintStream out) { this.out = out; }

	public void sendMessage(String message) { out.println(message); }
}
