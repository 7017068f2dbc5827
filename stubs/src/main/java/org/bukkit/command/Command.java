// Stand-in for the Bukkit API (stubs/, not the real server): a command from plugin.yml and its executor.
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) { this.usage = usage; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor; when it returns false, the sender gets the usage from plugin.yml. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage);
		}
	}
}
