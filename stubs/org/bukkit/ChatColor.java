// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor
{
	DARK_GRAY, YELLOW, RED;
	public String toString()
	{
		return "\u00a7" + "8ec".charAt(ordinal());
	}
}
