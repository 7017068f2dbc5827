/*
 * Cancels player commands before they run: when the spawn or setspawn setting reads true, a typed
 * /spawn or /setspawn with exactly one argument is stopped. The two checks are independent and run
 * in turn, each reading its own key from the live configuration.
 */
package dallaza.asetspawn.eventos;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class onpreprocesscommand implements Listener {
	
	private ASetSpawn plugin;

	 public onpreprocesscommand(ASetSpawn plugin) {
		this.plugin = plugin;
	}
   
   @EventHandler
   public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
	    FileConfiguration config = plugin.getConfig();
		String enabledspawn = "Config.enabled-command-spawn";
	   if (config.getString(enabledspawn).equals("true")) {
		   String message = event.getMessage();
	   
	   	String array[] = message.split(" ");
	   // Splitting on single spaces means "/spawn x" gives two parts and is cancelled, while a
	   // bare "/spawn" gives one and passes through.
	   if (array.length == 2) {
	   	   if (array[0].equalsIgnoreCase("/spawn")) { 
	   		 event.setCancelled(true);
	       } 
	   }
	   }
	   
		String enabledsetspawn = "Config.enabled-command-setspawn";
	   if (config.getString(enabledsetspawn).equals("true")) {
		   String message = event.getMessage();
	   
	   	String array[] = message.split(" ");
	   if (array.length == 2) {
	   	   if (array[0].equalsIgnoreCase("/setspawn")) { 
	   		 event.setCancelled(true);
	       } 
	   }
	   }
   }
}
