/*
 * Handles /setspawn: a player with the aspawn.spawn permission stores their current position as
 * the spawn in the plugin config, which is then saved to disk.
 */
package dallaza.asetspawn.cmd;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class casetspawn implements CommandExecutor {

	private ASetSpawn plugin;
	
	public casetspawn(ASetSpawn plugin) {
		this.plugin = plugin;
		}
	
	String enabledsetspawn = "Config.enabled-command-setspawn";
	String msgconsole = "Config.Messages.spawn-console";
	String spawnsuccess = "Config.Messages.setspawn-success";
	String nopermspawn = "Config.Messages.spawn-nopermission";
	String permspawn = "aspawn.spawn";
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		FileConfiguration config = this.plugin.getConfig();
		
		// The value is compared as text to "true", so the command is refused without a message
		// when the key holds anything else. Returning false then lets the server show the
		// command's usage.
		if(config.getString(enabledsetspawn).equals("true")){
			
			if (!(sender instanceof Player)){
				Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(msgconsole)));
				return false;
				}else{
					
					Player jugador = (Player) sender;
					if(jugador.hasPermission(permspawn)){
						
					//Localizadores
					Location lugar = jugador.getLocation();
					double x  = lugar.getX();
					double y  = lugar.getY();
					double z  = lugar.getZ();
					String world  = lugar.getWorld().getName();
					float yaw = lugar.getYaw();
					float pitch = lugar.getPitch();
					
					// Example: a player at x 10.5, y 64, z -3.2 in world "world", facing yaw 90
					// and pitch 0, writes those six values under Config.Spawn, replacing any
					// earlier spawn.
					config.set("Config.Spawn.x", x);
					config.set("Config.Spawn.y", y);
					config.set("Config.Spawn.z", z);
					config.set("Config.Spawn.world", world);
					config.set("Config.Spawn.yaw", yaw);
					config.set("Config.Spawn.pitch", pitch);
					// Saving right away keeps the new spawn across restarts. Without it, a later
					// /aspawn reload, which re-reads the file, would discard the change.
					this.plugin.saveConfig();
					
					jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(spawnsuccess)));
					return true;
					
				}else{
					
					jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(nopermspawn)));
					
				}
			}
		}
		return false;
	}

}
