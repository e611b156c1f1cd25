// Stand-in for Bukkit's plugin base.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	String name = new Yaml().loadAs(getClass().getResourceAsStream("/plugin.yml"), FileConfiguration.class).getString("name");
	File file = new File("plugins/" + name, "config.yml");
	FileConfiguration config;
	public void onLoad()
	{
	}
	public void onEnable()
	{
	}
	public void onDisable()
	{
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
	public FileConfiguration getConfig()
	{
		if(config == null)
			reloadConfig();
		return config;
	}
	public void reloadConfig()
	{
		config = new Yaml().loadAs(getClass().getResourceAsStream("/config.yml"), FileConfiguration.class);
		try
		{
			// Merges only top-level keys over the bundled defaults, whereas Bukkit keeps defaults
			// separate and resolves dotted paths.
			config.putAll(new Yaml().load(Files.readString(file.toPath())));
		}
		catch(IOException e)
		{
		}
	}
	public void saveDefaultConfig()
	{
		file.getParentFile().mkdirs();
		try
		{
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}
		catch(IOException e)
		{
		}
	}
	public Logger getLogger()
	{
		return Logger.getLogger(name);
	}
}
