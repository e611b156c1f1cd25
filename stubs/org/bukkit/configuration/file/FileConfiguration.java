// Stand-in for Bukkit's config.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration extends HashMap<String, Object>
{
	public String getString(String path)
	{
		return (String) get(path);
	}
	public int getInt(String path)
	{
		// A missing path throws here, whereas Bukkit returns 0.
		return (Integer) get(path);
	}
	public boolean getBoolean(String path)
	{
		return (Boolean) get(path);
	}
	public List<String> getStringList(String path)
	{
		return (List<String>) get(path);
	}
}
