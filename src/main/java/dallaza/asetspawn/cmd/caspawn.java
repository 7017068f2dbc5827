/*
 * Handles /aspawn, which offers a version line, a config reload and a command list. The console
 * and players take mirrored branches: the console needs no permission and gets replies through the
 * console sender, while a player must hold aspawn.spawn and gets replies in chat. A reload
 * re-reads config.yml and rebuilds the plugin's shared prefix, so messages from the other handlers
 * change too.
 */
package dallaza.asetspawn.cmd;

import dallaza.asetspawn.ASetSpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class caspawn implements CommandExecutor {

	private ASetSpawn plugin;
	 /**
	  * The constructor leaves this unset. Each branch that reads it assigns it from the plugin
	  * first, and the version and help branches never use it.
	  */
	 FileConfiguration config;
	
	public caspawn(ASetSpawn plugin) {
		this.plugin = plugin;
		}
	
	String prefix = "Config.prefix";
	String reloadmsg = "Config.Messages.aspawn-reload";
	String textonjoin = "Config.text-on-join";
	String reloadjointext = "Config.Messages.aspawn-reload-jointext";
	String jointext = "Config.join-text";
	String invalidarg = "Config.Messages.aspawn-invalid-arg";
	String nopermspawn = "Config.Messages.spawn-nopermission";
	String permspawn = "aspawn.spawn";
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		

		
		if (!(sender instanceof Player)){
			
			// With no arguments the command list is printed. Otherwise only the first argument is
			// examined, matched ignoring case, and any further arguments are ignored.
			if(args.length > 0){
			if(args[0].equalsIgnoreCase("version")){
				
				Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.GREEN + "Version: "+ ChatColor.BLUE+ plugin.version + ChatColor.RED + " - by ExampleDev");
				
			}else if (args[0].equalsIgnoreCase("reload")){
				
				// reloadConfig replaces the plugin's configuration object, so the reference is
				// fetched again afterwards. The prefix is recomputed because it is cached in a
				// plugin field.
				plugin.reloadConfig();
				config = plugin.getConfig();
				plugin.nombre = ChatColor.translateAlternateColorCodes('&', config.getString(prefix));
				
				Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(reloadmsg)));
				// Only the exact text "true" turns on the join-text preview, which shows the
				// configured join line with %player% replaced by "console".
				if(config.getString(textonjoin).equals("true")){
					
					Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(reloadjointext)));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(jointext)).replaceAll("%player%", "console"));
					
				}
					
				
			}else{
				
				// Any first argument other than version or reload, such as "help", falls here and
				// gets the invalid-argument message.
				config = plugin.getConfig();
				Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(invalidarg)));
				
			}
			}else{
				
				
				Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.YELLOW +"Command List:");
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "/aspawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " See this command list");
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "/aspawn reload" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Reload the plugin config.");
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "/aspawn version" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " View the version of plugin");
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GREEN + "/setspawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Set the spawn-point");
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + " User command:");
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GREEN + "/spawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Go to the spawn");
				
				
				
				
			}
			
			
		}else{
			Player jugador = (Player) sender;
			// The permission gates every subcommand for players, including the plain command list.
			if(jugador.hasPermission(permspawn)){
			
			if(args.length > 0){
				if(args[0].equalsIgnoreCase("version")){
					
					jugador.sendMessage(plugin.nombre + ChatColor.GREEN + "Version: "+ ChatColor.BLUE+ plugin.version + ChatColor.RED + " - by ExampleDev");
					
				}else if (args[0].equalsIgnoreCase("reload")){
					
					plugin.reloadConfig();
					config = plugin.getConfig();
					plugin.nombre = ChatColor.translateAlternateColorCodes('&', config.getString(prefix));
					
					jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(reloadmsg)));
					if(config.getString(textonjoin).equals("true")){
						
						jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(reloadjointext)));
						// This is the same preview as the console branch, but %player% becomes the
						// sender's name. replaceAll treats its pattern as a regular expression,
						// which matches literally here because %player% holds no special
						// characters.
						jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(jointext)).replaceAll("%player%", jugador.getName()));
						
					}
						
					
				}else{
					
					config = plugin.getConfig();
					jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(invalidarg)));
					
				}
				}else{
					
					
					jugador.sendMessage(plugin.nombre + ChatColor.YELLOW +"Command List:");
					jugador.sendMessage(ChatColor.GREEN + "/aspawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " See this command list");
					jugador.sendMessage(ChatColor.GREEN + "/aspawn reload" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Reload the plugin config.");
					jugador.sendMessage(ChatColor.GREEN + "/aspawn version" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " View the version of plugin");
					jugador.sendMessage(ChatColor.DARK_GREEN + "/setspawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Set the spawn-point");
					jugador.sendMessage(ChatColor.DARK_AQUA + " User command:");
					jugador.sendMessage(ChatColor.DARK_GREEN + "/spawn" + ChatColor.GRAY+ " -"+ ChatColor.WHITE + " Go to the spawn");
					
				}
		}else{
			
			// The false result makes the server also show the command's usage after the
			// no-permission message.
			config = plugin.getConfig();
			jugador.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&', config.getString(nopermspawn)));
			return false;
			
		}
		
		}
		// Every path that reaches here reports success, including the invalid-argument case, so
		// the server prints no usage text for it.
		return true;
	}

}
