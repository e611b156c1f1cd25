/*
 * Runs the plugin's chat checks through the stub server. One shared Core is loaded and enabled
 * once, against a config file deleted beforehand. Each test then feeds chat lines through the
 * registered listener and compares the player's message log. That log mixes notices the plugin
 * sends with messages that got through uncancelled.
 */
package ru.soldalin;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.*;

public class CoreTest
{
	static final String PREFIX = "\u00a78[\u00a7eEasyChatProtect\u00a78] \u00a7c", BYPASS = "chatprotect.floodbypass";
	static Path config = Path.of("plugins/ChatProtect/config.yml");
	static Core core = new Core();

	@BeforeClass
	public static void enable() throws Exception
	{
		// Deleting first means the file that enableWritesDefaultConfig checks for can only have
		// been written by enabling.
		Files.deleteIfExists(config);
		core.onLoad();
		core.onEnable();
	}

	/**
	 * Returns the player's whole log, so earlier notices show up too: after chat(player, "a", "b")
	 * and then "c", the log holds "a", the notice for "b", then "c".
	 */
	static List<String> chat(Player player, String... messages) throws Exception
	{
		for(String message : messages)
		{
			var event = new AsyncPlayerChatEvent(player, message);
			Bukkit.getPluginManager().callEvent(event);
			if(!event.isCancelled())
				player.messages.add(event.getMessage());
		}
		return player.messages;
	}

	static void command(Player player)
	{
		core.onCommand(player, new Command("chatprotect"), "chatprotect", new String[0]);
	}

	@Test
	public void enableWritesDefaultConfig()
	{
		assertTrue(Files.exists(config));
	}

	@Test
	public void commandReloadsConfig() throws Exception
	{
		Player admin = new Player("chatprotect.command"), guest = new Player();
		String text = Files.readString(config);
		// Flipping every true to false and renaming the notice makes the reload visible: the
		// guest's "HI" keeps its capitals and "b" draws "Wait." instead of "Slow down.".
		Files.writeString(config, text.replace("true", "false").replace("Slow down", "Wait"));
		command(guest);
		command(admin);
		assertEquals(List.of(PREFIX + "You don't have permission.", "HI", PREFIX + "Wait."), chat(guest, "HI", "b"));
		// Restoring the text and reloading puts the defaults back for the other tests, which share
		// this Core.
		Files.writeString(config, text);
		command(admin);
		// Index 0 is the notice from the first reload, since both reloads send the same text.
		assertEquals(PREFIX + "Config reloaded.", admin.messages.get(0));
	}

	@Test
	public void advertIsCancelled() throws Exception
	{
		assertEquals(List.of(PREFIX + "No adverts."), chat(new Player(BYPASS), "join 1.2.3.4"));
	}

	@Test
	public void floodIsCancelledUntilCooldownEnds() throws Exception
	{
		Player player = new Player();
		chat(player, "a", "b");
		// The test expects the default cooldown to have ended within 3.5 s, so "c" goes through.
		Thread.sleep(3500);
		assertEquals(List.of("a", PREFIX + "Slow down.", "c"), chat(player, "c"));
	}

	@Test
	public void capsAreLoweredAndBypassesSkipChecks() throws Exception
	{
		assertEquals(List.of("hello world"), chat(new Player(BYPASS), "Hello WORLD"));
		Player player = new Player(BYPASS, "chatprotect.advertbypass", "chatprotect.capsbypass", "chatprotect.blacklistbypass");
		// With all four bypasses, the address, the word and the capitals pass unchanged, and "b"
		// is not flood-cancelled.
		assertEquals(List.of("spam 1.2.3.4 HI", "b"), chat(player, "spam 1.2.3.4 HI", "b"));
	}

	@Test
	public void blacklistCancelsWithOneNotice() throws Exception
	{
		// Only one notice is expected, even though the message holds both "spam" and "junk".
		assertEquals(List.of(PREFIX + "Blocked word."), chat(new Player(BYPASS), "spam and junk"));
	}
}
