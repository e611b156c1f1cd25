// Stand-in for the Bukkit server; main hosts the plugin.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	static Bukkit server = new Bukkit();
	Listener listener;
	public static Bukkit getPluginManager()
	{
		return server;
	}
	public static Bukkit getScheduler()
	{
		return server;
	}
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// Keeps only the last listener, unlike Bukkit.
		this.listener = listener;
	}
	public void callEvent(Object event) throws Exception
	{
		// Calls handlers in getMethods order, with no priority ordering, unlike Bukkit.
		for(var method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				method.invoke(listener, event);
	}
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		// Runs off-thread after delay ticks of 50 ms each, not on Bukkit's main thread.
		CompletableFuture.delayedExecutor(delay * 50, TimeUnit.MILLISECONDS).execute(task);
	}
	public static void main(String[] args) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		var plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.onLoad();
		plugin.onEnable();
		var player = new Player(args);
		var in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			String line = in.nextLine();
			if(line.startsWith("/"))
			{
				String[] words = line.substring(1).split(" ");
				if(((Map<?, ?>) yml.get("commands")).containsKey(words[0]))
					plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
				else
					System.out.println("Unknown command.");
			}
			else
			{
				var event = new AsyncPlayerChatEvent(player, line);
				server.callEvent(event);
				if(!event.isCancelled())
					System.out.println("<Player> " + event.getMessage());
			}
		}
		plugin.onDisable();
		System.exit(0);
	}
}
