/*
 * Runs a spawn teleport command for players. Its on/off switches, messages, cooldown length and
 * saved spawn position are all read from the plugin's configuration on each call. A player is
 * teleported at once if they hold the bypass permission and the staff switch is on, or if the
 * cooldown is 0. Otherwise the player's name goes into the plugin's shared player collection and a
 * repeating one-second task counts down, then teleports them. The task keeps counting only while
 * the name stays in that collection, and it removes the name itself after teleporting.
 */
package dallaza.asetspawn.cmd;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class cspawn implements CommandExecutor {

	/**
	 * Supplies the configuration, the text nombre put before every message, and the shared player
	 * collection the countdown tasks check.
	 */
	private ASetSpawn plugin;
	/**
	 * These fields hold the latest call's values; each countdown task copies the player, the seconds
	 * left and its own id.
	 */
	int taskid;
	int countdown;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;
	World world;
	Location lugar;
	Player jug;

	public cspawn(ASetSpawn plugin) { this.plugin = plugin; }
	
	//Variables
	//Variables enabled
	String enabledspawn = "Config.enabled-command-spawn";
	/**
	 * These strings are configuration paths, not message texts; each text is looked up with
	 * getString at the moment it is sent.
	 */
	String msgconsole = "Config.Messages.spawn-console";

	//Mensaje general teletransporte
	String teleportingmsg = "Config.Messages.spawn-teleporting";
	String telerror = "Config.Messages.nospawn-set";
	String tpcanceledmsg = "Config.Messages.spawn-tpcanceled";

	//Cooldown
	String cooldownmsg = "Config.Messages.spawn-cooldown";
	String cooldown = "Config.cooldown";

	//Cooldown para la gente que tenga "aspawn.bypasscooldown"
	String nocooldownstaff = "Config.no-cooldown-haspermission";

	//Consecutive Cooldown
	String consecutivemsg = "Config.consecutive-cooldown-message";

	//Ver permiso y mensaje en config
	String configspawn = "Config.spawn-permission";
	String nopermspawn = "Config.Messages.spawn-nopermission";


	//Permisos
	String bypassperm = "aspawn.bypasscooldown";
	/**
	 * Permission nodes passed straight to hasPermission, unlike the strings above, which are
	 * config paths.
	 */
	String permspawn = "aspawn.spawn";


	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {	

		FileConfiguration config = plugin.getConfig();
		// The switch must read exactly true; any other value returns false with no message sent
		// here, and Bukkit then shows the command's usage text.
		if (config.getString(enabledspawn).equals("true")) {

		// Only a Player can be teleported, so any other sender gets the configured console message
		// and false.
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(msgconsole)));
			return false;
		}
		Player jugador = (Player) sender;

		// With this switch on the player must hold aspawn.spawn; with it off, the final else
		// branch runs the same flow with no permission check.
		if (config.getString(configspawn).equals("true")) {
		if (jugador.hasPermission(permspawn)) {

		// The cooldown is stored as text and parsed, so 5 gives five one-second steps; text that
		// is not a whole number makes Integer.valueOf throw.
		countdown = Integer.valueOf(config.getString(cooldown));
		jug = jugador;
		// Both the permission and the staff switch are needed; either one alone falls through to
		// the normal cooldown.
		if (jugador.hasPermission(bypassperm) && config.getString(nocooldownstaff).equals("true")) {
		// Only the x key is tested as the sign that a spawn was saved; y, z, yaw, pitch and world
		// are then read as if they were saved along with it.
		if (config.contains("Config.Spawn.x")) {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jugador.teleport(lugar);
		} else {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		return true;
		}


		// A cooldown of 0 teleports at once without queuing; a negative cooldown is not caught
		// here, so the task's first run finds it not above 0 and teleports straight away.
		if (countdown == 0) {
		if (config.contains("Config.Spawn.x")) {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jugador.teleport(lugar);
		} else {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		return true;
		}
		// The name goes into the shared collection before the task starts, because each run checks
		// it there; if the name is gone, the countdown is cancelled.
		plugin.player.add(jug.getName());

		// With consecutive messages off, one message shows the full cooldown, e.g. a cooldown of 5
		// turns %cooldown% into 5; with them on, the task sends one message each second instead.
		if (!config.getString(consecutivemsg).equals("true")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(cooldownmsg)).replaceAll("%cooldown%", String.valueOf(countdown)));	
		} 
		// Runs every 20 ticks (about one second) starting at once; with a cooldown of 3 it counts
		// 3, 2, 1 at ticks 0, 20 and 40, then teleports at tick 60.
		// The task keeps its own player, seconds left and id, so a later /spawn does not change them.
		var tarea = new Runnable() {
		Player jug = cspawn.this.jug;
		int countdown = cspawn.this.countdown;
		int taskid;
		public void run() {
		FileConfiguration config = plugin.getConfig();
		// Counting down only happens while seconds remain; the teleport branch is reached on the
		// run after the count hits 0.
		if (countdown > 0) {
		// The count drops only while the name is still queued, so removing it anywhere cancels the
		// teleport on the next run.
		if (plugin.player.contains(jug.getName())) {
		if (config.getString(consecutivemsg).equals("true")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(cooldownmsg)).replaceAll("%cooldown%", String.valueOf(countdown)));	
		}
		countdown = countdown - 1;
		} else {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(tpcanceledmsg)));	
		// taskid is the id from scheduleSyncRepeatingTask, so this stops the repeating task itself.
		Bukkit.getScheduler().cancelTask(taskid);
		// Resets this task's own countdown; the next use reads the configured cooldown again.
		countdown = Integer.valueOf(config.getString(cooldown));
		}

		} else {
		if (config.contains("Config.Spawn.x")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		// These assignments write the command object's fields, not the task's, so every teleport
		// from any task or call overwrites them; they are used right away to build the Location.
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jug.teleport(lugar);
		} else {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		// The countdown is over: the name leaves the queue, so a later /spawn can be cancelled again.
		plugin.player.remove(jug.getName());
		// Ends the repeat after one teleport; otherwise the count stays at 0 and this branch would
		// teleport again every second.
		Bukkit.getScheduler().cancelTask(taskid);
		countdown = Integer.valueOf(config.getString(cooldown));


		}
		}
		};
		// Delay 0 and period 20 ticks; the id goes onto the task, which needs it to cancel itself,
		// and onto the command field, which the next call overwrites.
		taskid = tarea.taskid = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, tarea, 0L, 20L);


		return true;


		} else {
		// A missing aspawn.spawn permission gets the configured message and returns false.
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(nopermspawn)));
		return false;
		}
		} else {

		// Same sequence as the permission branch above, for servers where spawn-permission is not
		// true.
		countdown = Integer.valueOf(config.getString(cooldown));
		jug = jugador;
		if (jugador.hasPermission(bypassperm) && config.getString(nocooldownstaff).equals("true")) {
		if (config.contains("Config.Spawn.x")) {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jugador.teleport(lugar);
		} else {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		return true;
		}


		// As above, a cooldown of 0 skips the queue and the task entirely.
		if (countdown == 0) {
		if (config.contains("Config.Spawn.x")) {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jugador.teleport(lugar);
		} else {
		jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		return true;
		}

		// Queued before scheduling, for the same presence check each run makes.
		plugin.player.add(jug.getName());

		if (!config.getString(consecutivemsg).equals("true")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(cooldownmsg)).replaceAll("%cooldown%", String.valueOf(countdown)));	
		} 
		// The task keeps its own player, seconds left and id, so a later /spawn does not change them.
		var tarea = new Runnable() {
		Player jug = cspawn.this.jug;
		int countdown = cspawn.this.countdown;
		int taskid;
		public void run() {
		// The configuration is fetched again on every run, so each message uses whatever the
		// config holds at that second.
		FileConfiguration config = plugin.getConfig();
		if (countdown > 0) {
		if (plugin.player.contains(jug.getName())) {
		if (config.getString(consecutivemsg).equals("true")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(cooldownmsg)).replaceAll("%cooldown%", String.valueOf(countdown)));	
		}
		countdown = countdown - 1;
		} else {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(tpcanceledmsg)));	
		Bukkit.getScheduler().cancelTask(taskid);
		countdown = Integer.valueOf(config.getString(cooldown));
		}

		} else {
		if (config.contains("Config.Spawn.x")) {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(teleportingmsg)));
		x = Double.valueOf(config.getString("Config.Spawn.x"));
		y = Double.valueOf(config.getString("Config.Spawn.y"));
		z = Double.valueOf(config.getString("Config.Spawn.z"));
		yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
		pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
		world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
		lugar = new Location(world, x, y, z, yaw, pitch);
		jug.teleport(lugar);
		} else {
		jug.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(telerror)));
		}
		// The countdown is over: the name leaves the queue, so a later /spawn can be cancelled again.
		plugin.player.remove(jug.getName());
		Bukkit.getScheduler().cancelTask(taskid);
		countdown = Integer.valueOf(config.getString(cooldown));


		}
		}
		};
		// The task keeps this id so that both its cancel and its finish branches stop the same
		// repeating task.
		taskid = tarea.taskid = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, tarea, 0L, 20L);
		return true;
		}

		} else {
		// The command switch is off, so false is returned without any message from this method.
		return false;
		}
	}



}
