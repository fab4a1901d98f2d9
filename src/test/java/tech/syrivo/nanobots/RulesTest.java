/*
 * Checks Mass rules directly by building masses in code. It covers which neighbours a block may
 * spread to, when spires, rogue state and decay start, and whom a rogue mass hurts. It also covers
 * how the Programmer maps buckets and guards clicks, and that saved masses come back exactly once.
 */
package tech.syrivo.nanobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

import tech.syrivo.nanobots.files.Temp;

public class RulesTest extends ServerTest {

	@Test
	public void relativesFollowTargetsBedrockMembershipAndRogueRules() throws Exception {
		start();
		Mass stone = new Mass(plugin, Arrays.asList(Material.STONE), block(0, 3, 0));
		// Neighbours come in the order down, west, east, north, south; up is left out for a mass
		// that is not rogue.
		assertEquals(Arrays.asList(block(0, 2, 0), block(-1, 3, 0), block(1, 3, 0), block(0, 3, -1), block(0, 3, 1)), stone.getRelatives(block(0, 3, 0)));
		Mass everything = new Mass(plugin, Arrays.asList(Material.AIR), block(5, 1, 5));
		everything.getBlocks().add(block(5, 2, 5));
		// The bedrock below is skipped even though an AIR target accepts everything, which leaves
		// only the four sides.
		assertEquals(Arrays.asList(block(4, 1, 5), block(6, 1, 5), block(5, 1, 4), block(5, 1, 6)), everything.getRelatives(block(5, 1, 5)));
		Mass surface = new Mass(plugin, Arrays.asList(Material.AIR), block(9, 4, 9));
		assertFalse(surface.getRelatives(block(9, 4, 9)).contains(block(9, 5, 9)));
		Mass spire = new Mass(plugin, Arrays.asList(Material.STONE), block(12, 4, 12));
		spire.getSpires().add(block(12, 4, 12));
		// Only the stone below qualifies here; once the mass is rogue, all six neighbours count,
		// grass and air included.
		assertEquals(Arrays.asList(block(12, 3, 12)), spire.getRelatives(block(12, 4, 12)));
		spire.setRogue(true);
		assertEquals(6, spire.getRelatives(block(12, 4, 12)).size());
	}

	@Test
	public void spiresGoUpRogueAndDecayFollowSizes() throws Exception {
		start("rogue-size: 3", "max-size: 4", "decay-speed: 1", "spire-chance: 1");
		Mass mass = new Mass(plugin, Arrays.asList(Material.AIR), block(0, 3, 0));
		plugin.getMasses().add(mass);
		// Three blocks reach rogue-size, and four reach max-size and start decay; with
		// spire-chance 1, spreading up from 1 3 0 records both ends as spires.
		mass.spreadBlock(block(0, 3, 0), block(1, 3, 0));
		mass.spreadBlock(block(1, 3, 0), block(2, 3, 0));
		assertTrue(mass.isMassRogue());
		assertFalse(mass.isDeteriorating());
		mass.spreadBlock(block(1, 3, 0), block(1, 4, 0));
		assertTrue(mass.isDeteriorating());
		assertEquals(Arrays.asList(block(1, 3, 0), block(1, 4, 0)), mass.getSpires());
		// A copy is iterated so that deteriorate may change the block list; once every block has
		// decayed, the spire block is air and the mass is dropped.
		for (Block b : new ArrayList<>(mass.getBlocks())) {
			mass.deteriorate(b);
		}
		assertEquals(Material.AIR, block(1, 4, 0).getType());
		assertTrue(plugin.getMasses().isEmpty());
	}

	@Test
	public void rogueMassHurtsOnlyWhoStandsOnIt() throws Exception {
		start();
		run("join bob");
		Mass away = new Mass(plugin, Arrays.asList(Material.STONE), block(9, 4, 9));
		away.setRogue(true);
		Mass under = new Mass(plugin, Arrays.asList(Material.STONE), block(0, 4, 0));
		plugin.getMasses().addAll(Arrays.asList(away, under));
		// A rogue mass elsewhere, at 9 4 9, leaves bob's 20 health intact; once the mass under him
		// turns rogue, 20 ticks take 2 health.
		run("tick 20");
		assertEquals(20, server.players.get("bob").getHealth(), 0);
		under.setRogue(true);
		run("tick 20");
		assertEquals(18, server.players.get("bob").getHealth(), 0);
	}

	@Test
	public void programmerMapsBucketsIgnoresRepeatsGuardsFillersAndClears() throws Exception {
		start();
		Inventory gui = openProgrammer("LAVA_BUCKET");
		// A lava bucket sample becomes a STATIONARY_LAVA target; the repeated click adds nothing
		// and plays the bass note, and clicking the barrier filler in slot 1 leaves the cursor
		// empty.
		run("click bob top 4", "click bob top 4", "click bob top 1");
		assertEquals(Arrays.asList("Targets:", "§dSTATIONARY_LAVA"), gui.getItem(0).getItemMeta().getLore());
		List<String> shown = shown("bob");
		assertEquals(Arrays.asList("sound BLOCK_NOTE_PLING", "sound BLOCK_NOTE_BASS"), shown.subList(shown.size() - 2, shown.size()));
		assertNull(server.players.get("bob").getItemOnCursor());
		assertEquals(Material.BARRIER, gui.getItem(1).getType());
		run("close bob");
		// Closing the Programmer empties every slot.
		for (int i = 0; i < gui.getSize(); i++) {
			assertNull(gui.getItem(i));
		}
	}

	@Test
	public void savedSpiresTargetsAndFlagsComeBackOnce() throws Exception {
		start();
		Mass mass = new Mass(plugin, Arrays.asList(Material.STONE, Material.DIRT), block(0, 3, 0));
		mass.getBlocks().add(block(0, 4, 0));
		mass.getSpires().add(block(0, 4, 0));
		mass.setRogue(true);
		mass.setDeteriorating(true);
		plugin.getMasses().add(mass);
		server.stop();
		start();
		Mass loaded = plugin.getMasses().get(0);
		assertEquals(Arrays.asList(block(0, 3, 0), block(0, 4, 0)), loaded.getBlocks());
		assertEquals(Arrays.asList(block(0, 4, 0)), loaded.getSpires());
		assertEquals(Arrays.asList(Material.STONE, Material.DIRT), loaded.getTargets());
		assertTrue(loaded.isMassRogue() && loaded.isDeteriorating());
		// The start already consumed the save file, so loading it again adds no second mass.
		new Temp(plugin).loadMassesFromFile();
		assertEquals(1, plugin.getMasses().size());
	}
}
