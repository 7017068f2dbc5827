/*
 * Watches player movement and, when the cancel-on-move setting reads true, removes the player's
 * name from the plugin's shared player collection once they change X or Z.
 */
package dallaza.asetspawn.eventos;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class onMove implements Listener {
	
	private ASetSpawn plugin;
	
	public onMove(ASetSpawn plugin) {
		this.plugin = plugin;
	}
	
    String cancelmove = "Config.cancel-spawn-onmove";
   
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
    	 FileConfiguration config = plugin.getConfig();
    // Matches only the exact lowercase text true, so any other value leaves movement ignored.
    if (config.getString(cancelmove).equals("true")) {
    	Player p = e.getPlayer();
    	   if (plugin.player.contains(p.getName())) {
    		    // Y is not compared, so jumping, falling or only turning the head keeps the name
    		    // listed.
    		    Location from = e.getFrom();
                // any horizontal movement cancels the pending spawn teleport
                if (from.getZ() != e.getTo().getZ() || from.getX() != e.getTo().getX()) {
                	plugin.player.remove(p.getName());  
                }
    	   }
    }
    }
}
