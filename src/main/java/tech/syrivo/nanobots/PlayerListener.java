/*
 * Keeps mass membership in step with the world. Placing a glowing item starts a new mass from that
 * block, with the targets read from the item's lore. A broken block, or any block an explosion
 * destroys, is dropped from any mass that holds it, and a mass left empty is removed from the
 * plugin's list. Events that another plugin cancelled are ignored.
 */
package tech.syrivo.nanobots;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class PlayerListener implements Listener{

	private Nanobots plugin;
	
	public PlayerListener(Nanobots nanobots) 
	{
		this.plugin = nanobots;
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent e)
	{
		// Only the main-hand item is checked, and the glow enchantment alone marks it as a
		// nanoblock.
		if(e.getPlayer().getInventory().getItemInMainHand().containsEnchantment(EnchantGlow.getGlow()))
		{
			Mass m = new Mass(plugin, plugin.getNanoblockTargets(e.getPlayer().getInventory().getItemInMainHand()), e.getBlock());	
			plugin.getMasses().add(m);
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e)
	{
		removeBlockFromMass(e.getBlock());
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onExplode(BlockExplodeEvent e)
	{
		removeBlockFromMass(e.getBlock());
		for(Block b : e.blockList())
		{
			removeBlockFromMass(b);
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityExplode(EntityExplodeEvent e)
	{
		for(Block b : e.blockList())
		{
			removeBlockFromMass(b);
		}
	}
	
	/**
	 * Remove a block from it's corresponding mass
	 * @param bl Block to remove
	 */
	private void removeBlockFromMass(Block bl)
	{
		/* Copy */
		List<Mass> ms = new ArrayList<Mass>(plugin.getMasses());
		
		/* Iterate by-copy but modify the original list */
		for(Mass m : ms)
		{
			// Every mass is checked, because nothing stops two masses from holding the same block.
			// The loop runs over a copy, so removing from the plugin's list is allowed.
			if(m.getBlocks().contains(bl))
			{
				m.getBlocks().remove(bl);
				if(m.getBlocks().size() == 0)
				{
					/* Mass removal */
					plugin.getMasses().remove(m);
				}
			}
		}
	}
	
}
