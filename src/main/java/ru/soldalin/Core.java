/*
 * Filters player chat on a Bukkit server through four chat-event handlers on the same plugin
 * instance. One cancels messages containing four dot-separated digit groups, one cancels messages
 * from players still inside a per-player cooldown, one lowercases messages and one cancels
 * messages containing a listed word. onLoad copies the message texts and cooldown length from the
 * config into fields, and the command handler calls it again after a reload. The on/off switches
 * and the word list are read from the config on every chat event, and each check is skipped for
 * players holding its bypass permission.
 */
package ru.soldalin;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener
{
	/**
	 * Players still inside their flood window. Entries are added from the asynchronous chat
	 * handler and removed by a task on the main server thread, and Vector's methods are
	 * synchronized.
	 */
	Vector<Player> cooldown = new Vector<Player>();
	boolean AntiCaps;
	boolean AntiAdvert;
	/**
	 * Cooldown length in seconds, multiplied by 20 to get server ticks when the removal task is
	 * scheduled.
	 */
	int FloodCooldown;
	String AdvertMessage = "";
	String FloodMessage = "";
	String BlackListMessage = "";
    public void onLoad()
    {
    	this.AdvertMessage = this.getConfig().getString("AdvertMessage");
    	this.FloodCooldown = this.getConfig().getInt("FloodCooldown");
    	this.FloodMessage = this.getConfig().getString("FloodMessage");
    	this.BlackListMessage = this.getConfig().getString("BlackListMessage");
    		
    }
    @Override
    public void onEnable() 
    {
        this.saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
        this.getLogger().info("ChatProtect enabled.");
    }
 
    @Override
    public void onDisable() 
    {
    	this.getLogger().info("ChatProtect disabled.");
    }
 
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
    {
        if(sender.hasPermission("chatprotect.command"))
        {
            command.getName().equalsIgnoreCase("chatprotect");
            // The config is reloaded first so that onLoad copies the fresh file values into the
            // message and cooldown fields.
            this.reloadConfig();
            this.onLoad();
            sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "EasyChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Config reloaded.");
         }
        else
        {
        	sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "EasyChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "You don't have permission.");
        }
        return true;
    }
    
    public boolean AntiIp (String text)
    {
    	String ipPattern = ".*[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+.*";
        Pattern pattern = Pattern.compile(ipPattern);
        Matcher matcher = pattern.matcher(text);
    	return matcher.find();
    	
    }
    
    @EventHandler
    public void AntiAdvert(AsyncPlayerChatEvent e)
    {
    	if(this.getConfig().getBoolean("AntiAdvert") == true)
        {
    			if(e.getPlayer().hasPermission("chatprotect.advertbypass")) return;
    			if(safeChat(e.getPlayer(), e.getMessage()) == false)
    			{
    				e.setCancelled(true);
    				e.getPlayer().sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "EasyChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + AdvertMessage);
    			} 	
    	}
    }
    
    public boolean safeChat(Player player, String message)
    {
            if(AntiIp(message))
            {
            	return false;
            }
        return !AntiIp(message);

    }
    
    @EventHandler
    public void AntiFlood(AsyncPlayerChatEvent e)
    {
    	if(!(e.getPlayer().hasPermission("chatprotect.floodbypass")))
        {
    		final Player p = e.getPlayer();
    		// Messages sent during the window are cancelled without restarting it, so the window
    		// always runs from the first unblocked message.
    		if(cooldown.contains(p))
    		{
            e.setCancelled(true);
            p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "EasyChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + FloodMessage);
    		}
    		else
    		{
                cooldown.add(p);
                // For example, a FloodCooldown of 3 gives a 60-tick delay, so the player can chat
                // again about three seconds later.
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
                {
                    public void run() 
                    {
                    	cooldown.remove(p);
                	}
            	}, FloodCooldown * 20); 		
    		}
        }
    }
    
    @EventHandler
    public void AntiCaps(AsyncPlayerChatEvent e)
    {
    	if(this.getConfig().getBoolean("AntiCaps") == true)
        {
    		if(!(e.getPlayer().hasPermission("chatprotect.capsbypass")))
    		{
    			// Lowercases the whole message regardless of how much of it was uppercase.
    			e.setMessage(e.getMessage().toLowerCase());
    		}
    	}
    }
    
    @EventHandler
    public void BlackList(AsyncPlayerChatEvent e)
    {
    	if((e.getPlayer().hasPermission("chatprotect.blacklistbypass")))
    	{
    		return;
    	}
    	else
    	{
            // Splitting on single spaces compares whole tokens exactly and case-sensitively, so
            // "bad!" or "Bad" does not match a listed "bad".
            for(String word : e.getMessage().split(" "))
            {
            	if(this.getConfig().getStringList("BlackListWords").contains(word))
            	{
            		e.setCancelled(true);
            		e.getPlayer().sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "EasyChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + BlackListMessage);
            		break;
            	}
            }
    	}
    }
}
