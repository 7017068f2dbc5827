/*
 * Sends each respawning player to the spawn stored under Config.Spawn once one exists; otherwise
 * the server's offered location stands. Each value is read as text and parsed, and the world is
 * found by its stored name.
 */
package dallaza.asetspawn.eventos;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class almorir implements Listener {
	
	private ASetSpawn plugin;
	
	public almorir(ASetSpawn plugin) {
		this.plugin = plugin;
	}
   
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
    	 FileConfiguration config = plugin.getConfig();
    // The presence of Config.Spawn.x is taken to mean a spawn has been set, as in cspawn.
    if (config.contains("Config.Spawn.x")) {
    	// getString gives the text of 10.5 whether YAML holds it as a number or a string; a
    	// non-numeric value throws NumberFormatException.
    	double x = Double.valueOf(config.getString("Config.Spawn.x"));
    	double y = Double.valueOf(config.getString("Config.Spawn.y"));
    	double z = Double.valueOf(config.getString("Config.Spawn.z"));
    	float yaw = Float.valueOf(config.getString("Config.Spawn.yaw"));
    	float pitch = Float.valueOf(config.getString("Config.Spawn.pitch"));
    	World world = plugin.getServer().getWorld(config.getString("Config.Spawn.world"));
    	e.setRespawnLocation(new Location(world, x, y, z, yaw, pitch));
    }
    }
}
