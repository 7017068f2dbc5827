/*
 * Bootstraps the plugin: on enable it logs a banner, binds the three command labels to their
 * executors, registers four event listeners and writes a default config if none exists on disk.
 * Each executor and listener gets this instance, and through it they read the shared config and
 * the public prefix and version fields.
 */
package dallaza.asetspawn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dallaza.asetspawn.cmd.casetspawn;
import dallaza.asetspawn.cmd.caspawn;
import dallaza.asetspawn.cmd.cspawn;
import dallaza.asetspawn.eventos.alconectarse;
import dallaza.asetspawn.eventos.almorir;
import dallaza.asetspawn.eventos.onMove;
import dallaza.asetspawn.eventos.onpreprocesscommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ASetSpawn extends JavaPlugin {
	
	 
  
	public String rutaConfig;
	
	PluginDescriptionFile pdffile = this.getDescription();
	public String version = pdffile.getVersion();
	FileConfiguration config = this.getConfig();
	String prefix = "Config.prefix";
	/**
	 * Computed once, when the plugin object is constructed, from the config loaded at that moment,
	 * with '&' codes turned into chat colors. The /aspawn reload handler overwrites it so later
	 * messages pick up a new prefix.
	 */
	public String nombre = ChatColor.translateAlternateColorCodes('&', config.getString(prefix));
	public List<String> player = new ArrayList<String>();
	
	
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+----------------------------------------------------+");
		Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.GREEN +" Enabled (Version: "+ version + ")");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+----------------------------------------------------+");
		
		regCmd();
		recEventos();
		registerConfig();
		}
	
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "+----------------------------------------------------+");
		Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + " Disabled (Version: "+ version + ")" );
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "+----------------------------------------------------+");
		}
	
	public void regCmd(){
		// Each label has to be declared in the plugin description, or getCommand finds nothing to
		// attach an executor to.
		this.getCommand("aspawn").setExecutor(new caspawn(this));
		this.getCommand("setspawn").setExecutor(new casetspawn(this));
		this.getCommand("spawn").setExecutor(new cspawn(this));
		}
	
	public void recEventos(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new alconectarse(this), this);
		pm.registerEvents(new almorir(this), this);
		pm.registerEvents(new onpreprocesscommand(this), this);
		pm.registerEvents(new onMove(this), this);
		}
	
	public void registerConfig(){
	File config = new File(this.getDataFolder(), "config.yml");
	rutaConfig = config.getPath();
	// Defaults are copied and saved only when config.yml is missing, so an existing file keeps its
	// edited values and is not rewritten here.
	if (!config.exists()){
	    this.getConfig().options().copyDefaults(true);
	      saveConfig();
	    }
	 }
	
}
