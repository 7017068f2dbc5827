/*
 * Sends each joining player the configured join text only while Config.text-on-join reads exactly
 * "true", with colour codes translated and %player% replaced by the name.
 */
package dallaza.asetspawn.eventos;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class alconectarse implements Listener {
	
	private ASetSpawn plugin;
	
	public alconectarse(ASetSpawn plugin) {
		this.plugin = plugin;
	}
	
    String textonjoin = "Config.text-on-join";
    String jointext = "Config.join-text";
   
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	 FileConfiguration config = plugin.getConfig();
    // The same text that /aspawn reload previews.
    if (config.getString(textonjoin).equals("true")) {
    	Player p = e.getPlayer();
    	// Colours are translated before the name goes in, so an & in a name stays literal.
    	p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(jointext)).replaceAll("%player%", p.getName()));
    }
    }
}
