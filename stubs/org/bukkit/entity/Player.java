// Stand-in for Bukkit's player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	List<String> permissions;
	public List<String> messages = new ArrayList<>();
	public Player(String... permissions)
	{
		this.permissions = List.of(permissions);
	}
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}
	public void sendMessage(String message)
	{
		// Kept and printed here rather than sent.
		messages.add(message);
		System.out.println(message);
	}
}
