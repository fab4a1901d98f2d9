/*
 * Drives the Nanobots plug-in end to end with console lines, covering help, permissions, /nb
 * subcommands, placing and spreading masses, the Programmer screen, crafting and saving. Each test
 * calls start() first, because run(), shown() and plugin all need the server it creates. The
 * assertions then read back what each sender was shown.
 */
package tech.syrivo.nanobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class JobsTest extends ServerTest {

	@Test
	public void startWritesConfigAndConsoleGetsHelpWithVersion() throws Exception {
		start();
		assertTrue(Files.exists(dataFile("config.yml")));
		assertEquals(2, server.recipes.size());
		run("/nb");
		String version = plugin.getDescription().getVersion();
		// The version must begin with a digit and hold only word characters, dots and dashes,
		// because it is spliced into the expected header.
		assertTrue(version.matches("\\d[\\w.-]*"));
		// The header must be the console's very first line, so nothing may be printed to the
		// console between start and /nb.
		assertEquals("============[ Nanobots v" + version + " ]============", server.console.getShown().get(0));
	}

	@Test
	public void helpNeedsNoPermission() throws Exception {
		start();
		// eve has neither op nor any granted permission, yet /nb still answers her with six lines.
		run("join eve", "eve /nb");
		assertEquals(6, shown("eve").size());
		assertEquals("/nb get - Get a Nanoblock and Programmer", shown("eve").get(1));
	}

	@Test
	public void getGivesGlowingNanoblockAndProgrammer() throws Exception {
		start();
		run("join bob op", "bob /nb get");
		ItemStack nanoblock = inventory("bob").getItem(0);
		assertEquals(Material.EMERALD_BLOCK, nanoblock.getType());
		assertTrue(nanoblock.containsEnchantment(EnchantGlow.getGlow()));
		// The lore keeps its § colour code because it is read from the item meta; only lines
		// passed to a sender's show have their codes stripped.
		assertEquals(Arrays.asList("Targets:", "§dEverything"), nanoblock.getItemMeta().getLore());
		assertTrue(inventory("bob").getItem(1).isSimilar(plugin.getProgrammer()));
	}

	@Test
	public void pauseStopsSpreadingUntilResumed() throws Exception {
		start();
		// Pausing right after placement keeps the mass at its single block through 40 ticks;
		// unpausing lets it gain a block within 20 ticks.
		run("join bob op", "bob /nb get", "place bob 0 5 0", "bob /nb pause", "tick 40");
		assertEquals(1, plugin.getMasses().get(0).getBlocks().size());
		run("bob /nb pause", "tick 20");
		assertEquals(2, plugin.getMasses().get(0).getBlocks().size());
		assertEquals(Arrays.asList("[Nanobots] Nanoblock pause state: TRUE", "[Nanobots] Nanoblock pause state: FALSE"), shown("bob").subList(1, 3));
	}

	@Test
	public void resetWarnsThenDropsEveryMass() throws Exception {
		start();
		// amy holds only nanobots.get, so both of her resets are refused; bob's first reset only
		// warns and leaves the mass, and his second reset clears it.
		run("join bob op", "bob /nb get", "place bob 0 5 0", "join amy nanobots.get", "amy /nb reset", "amy /nb reset", "bob /nb reset");
		assertEquals("[Nanobots] You don't have permission to do that.", last("amy"));
		assertTrue(last("bob").contains("WARNING"));
		assertEquals(1, plugin.getMasses().size());
		run("bob /nb reset");
		assertEquals("[Nanobots] All Nanobot masses have been cleared!", last("bob"));
		assertTrue(plugin.getMasses().isEmpty());
	}

	@Test
	public void sizeListsEachMassOrNone() throws Exception {
		start();
		run("join bob op", "bob /nb size", "bob /nb get", "place bob 0 5 0", "bob /nb size");
		assertEquals("[Nanobots] There aren't any masses in the system.", shown("bob").get(0));
		assertEquals("[Nanobots] Mass 1: 1 blocks", last("bob"));
	}

	@Test
	public void reloadReadsConfigAgain() throws Exception {
		start();
		// This edits the config.yml that start() already wrote, so the plug-in sees max-size 7
		// only after /nb reload.
		configure("max-size: 7");
		run("join bob op", "bob /nb reload");
		assertEquals("[Nanobots] Configuration reloaded!", last("bob"));
		assertEquals(7, plugin.getUserConfig().getMaxMassSize());
	}

	@Test
	public void commandErrorsAreReported() throws Exception {
		start();
		// The console's /nb get has no player to give to, "fly" is not a subcommand, "get now" has
		// an extra argument, and eve lacks the permission and gets nothing.
		run("/nb get", "join bob op", "bob /nb fly", "bob /nb get now", "join eve", "eve /nb get");
		assertEquals("[Nanobots] You must be a player to run that command!", server.console.getShown().get(0));
		assertEquals(Collections.nCopies(2, "[Nanobots] Invalid command! Try using '/nb' for help!"), shown("bob"));
		assertEquals("[Nanobots] You don't have permission to do that.", shown("eve").get(0));
		assertNull(inventory("eve").getItem(0));
	}

	@Test
	public void placingNanoblockStartsMass() throws Exception {
		start();
		run("join bob op", "give bob STONE", "place bob 0 5 0");
		assertTrue(plugin.getMasses().isEmpty());
		run("bob /nb get", "place bob 1 5 0");
		assertEquals(Material.EMERALD_BLOCK, block(1, 5, 0).getType());
		assertEquals(Arrays.asList(block(1, 5, 0)), plugin.getMasses().get(0).getBlocks());
		// A fresh Nanoblock targets only AIR, which its lore shows as Everything.
		assertEquals(Arrays.asList(Material.AIR), plugin.getMasses().get(0).getTargets());
		// From here every event is cancelled, so the second placement starts no mass and the break
		// leaves the first mass its block.
		Bukkit.getPluginManager().registerEvents(new Canceller(), plugin);
		run("bob /nb get", "place bob 2 5 0", "break bob 1 5 0");
		assertEquals(1, plugin.getMasses().size());
		assertEquals(Arrays.asList(block(1, 5, 0)), plugin.getMasses().get(0).getBlocks());
	}

	/* Another plug-in that cancels every event */
	public static class Canceller implements Listener {
		@EventHandler
		public void cancel(Event e) {
			e.setCancelled(true);
		}
	}

	@Test
	public void massSpreadsTurnsRogueDecaysAndIsDropped() throws Exception {
		// The small thresholds keep the steps short: the mass spreads down onto the grass at 0 4
		// 0, turns rogue within the next 20 ticks, and within 200 more ticks it is deteriorating,
		// dropped from the list, and its block is air.
		start("rogue-size: 3", "max-size: 4", "decay-speed: 1");
		run("join bob op", "bob /nb get", "place bob 0 5 0", "tick 20");
		Mass mass = plugin.getMasses().get(0);
		assertEquals(Arrays.asList(block(0, 5, 0), block(0, 4, 0)), mass.getBlocks());
		assertEquals(Material.EMERALD_BLOCK, block(0, 4, 0).getType());
		run("tick 20");
		assertTrue(mass.isMassRogue());
		run("tick 200");
		assertTrue(mass.isDeteriorating());
		assertTrue(plugin.getMasses().isEmpty());
		assertEquals(Material.AIR, block(0, 4, 0).getType());
	}

	@Test
	public void breakingAndExplodingLeaveTheMass() throws Exception {
		start();
		// After 40 ticks the mass has three blocks; breaking the placed one leaves two without it,
		// and exploding 0 4 0 drops the whole mass.
		run("join bob op", "bob /nb get", "place bob 0 5 0", "tick 40", "break bob 0 5 0");
		assertEquals(2, plugin.getMasses().get(0).getBlocks().size());
		assertFalse(plugin.getMasses().get(0).getBlocks().contains(block(0, 5, 0)));
		run("explode 0 4 0");
		assertTrue(plugin.getMasses().isEmpty());
		run("bob /nb get", "place bob 9 5 9", "tick 20", "tnt 9 5 9");
		assertTrue(plugin.getMasses().isEmpty());
	}

	@Test
	public void programmerAddsTheSampleAsTarget() throws Exception {
		start();
		Inventory gui = openProgrammer("STONE");
		assertEquals("opened Nanoblock Programmer", shown("bob").get(1));
		run("join ann op", "use ann 3 5 0");
		assertNull(server.players.get("ann").getOpenInventory().getItem(0));
		// Clicking slot 4 adds the sample from slot 8 as a target, which shows in the Nanoblock's
		// lore and is confirmed by the pling sound.
		run("close ann", "click bob top 4");
		assertEquals(Arrays.asList("Targets:", "§dSTONE"), gui.getItem(0).getItemMeta().getLore());
		assertEquals("sound BLOCK_NOTE_PLING", last("bob"));
		// Placing the retrieved Nanoblock shows that the target reached the mass; closing the
		// screen also returned the stone sample to bob's slot 1.
		run("click bob top 0", "click bob own 0", "close bob", "hold bob 0", "place bob 0 5 0");
		assertEquals(Arrays.asList(Material.STONE), plugin.getMasses().get(0).getTargets());
		assertEquals(Material.STONE, inventory("bob").getItem(1).getType());
	}

	@Test
	public void craftingMakesBothItemsWhenAllowed() throws Exception {
		String nanoblock = " IRON_INGOT IRON_INGOT IRON_INGOT GLOWSTONE GLOWSTONE GLOWSTONE REDSTONE REDSTONE REDSTONE";
		start();
		run("join bob op", "craft bob" + nanoblock, "craft bob IRON_INGOT REDSTONE IRON_INGOT REDSTONE FURNACE REDSTONE IRON_INGOT REDSTONE IRON_INGOT");
		assertTrue(inventory("bob").getItem(0).isSimilar(plugin.getNewNanoblock()));
		assertTrue(inventory("bob").getItem(1).isSimilar(plugin.getProgrammer()));
		server.stop();
		start("allow-crafting: false");
		run("join bob op", "craft bob" + nanoblock);
		assertNull(inventory("bob").getItem(0));
	}

	@Test
	public void massesAreSavedAndLoadedBack() throws Exception {
		start();
		run("join bob op", "bob /nb get", "place bob 0 5 0", "tick 20");
		server.stop();
		assertTrue(read("tempfile.tmp").startsWith("total-masses: 1"));
		start();
		assertEquals(Arrays.asList(block(0, 5, 0), block(0, 4, 0)), plugin.getMasses().get(0).getBlocks());
		// Loading the masses at start rewrites the file with zero masses, so a later start does
		// not load them twice.
		assertEquals("total-masses: 0", read("tempfile.tmp").trim());
		server.stop();
		// Renaming the first world entry to an unknown name makes that block unloadable, so only 0
		// 4 0 comes back.
		Files.write(dataFile("tempfile.tmp"), read("tempfile.tmp").replaceFirst("world", "gone").getBytes(StandardCharsets.UTF_8));
		start();
		assertEquals(Arrays.asList(block(0, 4, 0)), plugin.getMasses().get(0).getBlocks());
	}
}
