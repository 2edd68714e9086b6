/*
 * Tests the 001_Dalladex plug-in end to end: each session feeds console lines to Server.run,
 * captures everything printed to System.out and compares it with the expected text. Every test
 * starts with no config.yml, and the first test checks that enabling writes one. The edit helper
 * rewrites that file, either between sessions or in the middle of one. getItemRenamesACopy is the
 * only test that calls Main directly, with no server.
 */
package me.Dalladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

/** Drives the stand-in server's console, with this plug-in loaded from target/classes as the server loads a jar. */
public class MainTest {
	/**
	 * The path is relative, so it resolves against the working directory, which is where the
	 * plug-in's data folder plugins/NAME also resolves.
	 */
	private static final File config = new File("plugins/001_Dalladex/config.yml");

	@Before
	public void removeConfig() {
		// Runs before each test, so every test starts from the bundled defaults. A file that is
		// already missing only makes delete return false.
		config.delete();
	}

	/** What the server prints for the input lines; a Runnable among them runs when the server reads up to it. */
	private static String session(final Object... input) throws Exception {
		final Iterator<Object> lines = Arrays.asList(input).iterator();
		// Only readLine is overridden and the server's read loop calls nothing else, so the empty
		// StringReader underneath is never read.
		final BufferedReader in = new BufferedReader(new StringReader("")) {
			@Override
			public String readLine() {
				// A Runnable runs when the server asks for the line after it, so every earlier
				// line has already been handled and an edit lands exactly between two commands.
				while (lines.hasNext()) {
					final Object line = lines.next();
					if (line instanceof String) {
						return (String) line;
					}
					((Runnable) line).run();
				}
				// Null ends the server's read loop, which then disables the plug-ins, so each
				// session is a full enable-to-disable cycle.
				return null;
			}
		};
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream stdout = System.out;
		// Autoflush with UTF-8 keeps the § colour signs intact when the bytes are decoded again on
		// return.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.run(new String[] {"target/classes"}, in);
		}
		finally {
			// Restoring System.out in finally keeps a failing run from leaving later tests writing
			// into this buffer.
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	/** The session's output without the plug-in's log lines. */
	private static String replies(final Object... input) throws Exception {
		// Multiline mode makes ^ match at each line start, so every line beginning with [INFO] is
		// removed together with its newline, such as the enable and disable log lines.
		return session(input).replaceAll("(?m)^\\[INFO\\].*\n", "");
	}

	/**
	 * Returns a Runnable so that an edit can sit among the session inputs. It replaces every
	 * occurrence of from and writes the file back as UTF-8.
	 */
	private static Runnable edit(final String from, final String to) {
		return () -> {
			try {
				final String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
				Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
			}
			catch (final IOException e) {
				// Runnable cannot throw checked exceptions, so the IOException is wrapped.
				throw new UncheckedIOException(e);
			}
		};
	}

	@Test
	public void enableWritesMissingConfigAndKeepsAnExistingOne() throws Exception {
		assertEquals("[INFO] [001_Dalladex] UR is now Enabled\n[INFO] [001_Dalladex] UR is now Disabled\n", session());
		assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("Successfull: LEVEL_UP"));
		// The file is edited outside any session. The edited prefix in the next reply shows that
		// enabling keeps an existing config.yml.
		edit("&6Rename", "&6Edited").run();
		// Steve has joined but is not an operator, so the permission check fails before the held
		// item is looked at.
		assertEquals("[Steve action bar] §8[§6Edited§8] §cYou do not have permission to do that.\n[Steve sound] NOTE_BASS\n",
				replies("join Steve", "Steve /rename x"));
		assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("&6Edited"));
	}

	@Test
	public void renameNamesTheHeldItem() throws Exception {
		// The expected name ends in a space, with &a turned into §a: Big and &aSword are each
		// followed by a space.
		assertEquals("[Steve action bar] §8[§6Rename§8] §aRenamed to Big §aSword \n[Steve sound] LEVEL_UP\n"
				+ "[Steve hand] DIAMOND_SWORD, name: Big §aSword , lore: null\n",
				replies("join Steve", "op Steve", "give Steve DIAMOND_SWORD", "Steve /rename Big &aSword", "hand Steve"));
	}

	@Test
	public void setloreSetsTheHeldItemsLore() throws Exception {
		// The argument is split on ';' into two lore lines, each colour-translated. The item was
		// never named, so the name prints as null.
		assertEquals("[Steve action bar] §8[§6Rename§8] §aLore set.\n[Steve sound] LEVEL_UP\n"
				+ "[Steve hand] STICK, name: null, lore: [First, §bSecond ]\n",
				replies("join Steve", "op Steve", "give Steve STICK", "Steve /setlore First;&bSecond", "hand Steve"));
	}

	@Test
	public void urreloadReadsTheEditedConfig() throws Exception {
		// The edit runs after op and before /urreload, so the reload has to read the changed file
		// from disk.
		assertEquals("[Steve action bar] §8[§6Rename§8] §aReloaded again.\n[Steve sound] LEVEL_UP\n",
				replies("join Steve", "op Steve", edit("Config reloaded.", "Reloaded again."), "Steve /urreload"));
	}

	@Test
	public void errorsAreReported() throws Exception {
		final String noPermission = "[Alex action bar] §8[§6Rename§8] §cYou do not have permission to do that.\n[Alex sound] NOTE_BASS\n";
		final String emptyHand = "[Steve action bar] §8[§6Rename§8] §cHold an item in your hand.\n[Steve sound] NOTE_BASS\n";
		// Both console commands fail as player-only. Alex, who is not an operator, is refused all
		// three commands. Steve, as an operator, still holds AIR and gets the empty-hand error
		// twice. After give BOW, the calls with no arguments get the missing-argument errors.
		assertEquals("[console] Must be a player to use this command.\n[console] Must be a player to use this command.\n"
				+ noPermission + noPermission + noPermission + emptyHand + emptyHand
				+ "[Steve action bar] §8[§6Rename§8] §cSpecify a name.\n[Steve sound] NOTE_BASS\n"
				+ "[Steve action bar] §8[§6Rename§8] §cSpecify the lore, lines split by ;\n[Steve sound] NOTE_BASS\n",
				replies("/rename x", "/setlore x", "join Alex", "Alex /rename x", "Alex /setlore x", "Alex /urreload",
						"join Steve", "op Steve", "Steve /rename x", "Steve /setlore x", "give Steve BOW", "Steve /rename", "Steve /setlore"));
	}

	@Test
	public void getItemRenamesACopy() {
		final ItemStack stack = new ItemStack(Material.STICK);
		final ItemStack renamed = new Main().getItem("Wand", stack);
		assertEquals(Material.STICK, renamed.getType());
		assertEquals("Wand", renamed.getItemMeta().getDisplayName());
		// The original stack's meta keeps a null name, so getItem must have renamed a separate
		// stack.
		assertNull(stack.getItemMeta().getDisplayName());
	}
}
