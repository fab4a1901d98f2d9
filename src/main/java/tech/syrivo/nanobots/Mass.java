/*
 * A group of nanoblocks that the spreading task grows and later decays. It records every block it
 * converted, a subset of them marked as spires, and the target materials taken from the item that
 * started it. getRelatives picks which of a block's six neighbours may be taken. spreadBlock
 * converts one of them and updates the rogue and deteriorating flags from size thresholds.
 * deteriorate removes blocks at random and drops the mass from the plugin's list once it is empty.
 * Its lists are returned live, so callers that change them change the mass.
 */
package tech.syrivo.nanobots;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Mass {

	/**
	 * nanoblocks holds every converted block in the order it was taken. spires is the subset whose
	 * growth may keep climbing upward.
	 */
	private List<Block> nanoblocks, spires;
	/**
	 * AIR in this list is the marker for "everything", as produced by
	 * Nanobots.getNanoblockTargets.
	 */
	private List<Material> targets;
	private boolean isRogue, isDeteriorating;
	private Nanobots plugin;
	private Random rand;
	
	/**
	 * Converts the start block at once, so the placed block becomes the configured nanoblock
	 * material.
	 */
	public Mass(Nanobots nanobots, List<Material> targetMaterials, Block start) 
	{
		this.plugin = nanobots;
		this.targets = targetMaterials;
		this.isRogue = false;
		this.isDeteriorating = false;
		this.nanoblocks = new ArrayList<Block>();
		this.spires = new ArrayList<Block>();
		this.rand = new Random();
		
		nanoblocks.add(start);
		start.setType(plugin.getUserConfig().getBlockMaterial());
	}
	
	/**
	 * Starts with no blocks and changes nothing in the world. Blocks must come in later through
	 * spreadBlock or the live getBlocks list.
	 */
	public Mass(Nanobots nanobots, List<Material> targetMaterials) 
	{
		this.plugin = nanobots;
		this.targets = targetMaterials;
		this.isRogue = false;
		this.isDeteriorating = false;
		this.nanoblocks = new ArrayList<Block>();
		this.spires = new ArrayList<Block>();
		this.rand = new Random();
	}
	
	public void spreadBlock(Block from, Block to)
	{
		if(plugin.getUserConfig().doSpawnSpires())
		{
			/* Spire only continues upward */
			if(spires.contains(from))
			{
				// A spire goes on only when the new block is above the old one. Sideways or
				// downward growth from a spire is not marked as a spire.
				if(to.getY() > from.getY())
				{
					spires.add(to);
				}
			}else
			{
				/* Determine if it will create a spire */
				if(!isRogue)
				{
					// nextInt(n) + 1 gives 1..n, so a spire starts with a chance of 1 in n. For
					// example, a spire chance of 50 gives 2%. n must be positive or nextInt
					// throws.
					int ri = rand.nextInt(plugin.getUserConfig().getSpireChance()) + 1;
					if(ri == 1)
					{
						spires.add(to);
					}
				}else
				{
					if(plugin.getUserConfig().doSpawnRogueSpires())
					{
						int ri = rand.nextInt(plugin.getUserConfig().getSpireChance()) + 1;
						if(ri == 1)
						{
							spires.add(to);
						}
					}
				}
			}
		}
		
		nanoblocks.add(to);
		to.setType(plugin.getUserConfig().getBlockMaterial());
		
		// Both flags only turn on here. With a rogue size of 500, the 500th added block makes the
		// mass rogue.
		if(!isRogue && nanoblocks.size() >= plugin.getUserConfig().getRogueSize())
		{
			/* Rogue */
			isRogue = true;
		}
		
		if(!isDeteriorating && nanoblocks.size() >= plugin.getUserConfig().getMaxMassSize())
		{
			// Once this is set, Spread calls deteriorate instead of spreading for every block of
			// the mass.
			isDeteriorating = true;
		}
	}
	
	public void deteriorate(Block b)
	{
		if(plugin.getUserConfig().doDeteriorate())
		{
			// Each call removes the given block with a chance of 1 in the decay speed, turning it
			// to air and dropping it from both lists.
			int ri = rand.nextInt(plugin.getUserConfig().getDecaySpeed()) + 1;
			if(ri == 1)
			{
				/* Remove nanoblock */
				b.setType(Material.AIR);
				spires.remove(b);
				nanoblocks.remove(b);
			}
			
			// The empty check runs even when nothing was removed this call. Spread iterates over a
			// copy of the mass list, so removing this mass mid-run is allowed.
			if(getBlocks().size() == 0)
			{
				/* Mass removal */
				plugin.getMasses().remove(this);
			}
		}
	}
	
	/**
	 * Gets the relative blocks to a nanoblock
	 * @return Relatives list
	 */
	public List<Block> getRelatives(Block b)
	{
		List<Block> relatives = new ArrayList<Block>();
		List<Block> remove = new ArrayList<Block>();
		
		relatives.add(b.getRelative(BlockFace.UP));
		relatives.add(b.getRelative(BlockFace.DOWN));
		relatives.add(b.getRelative(BlockFace.WEST));
		relatives.add(b.getRelative(BlockFace.EAST));
		relatives.add(b.getRelative(BlockFace.NORTH));
		relatives.add(b.getRelative(BlockFace.SOUTH));
		
		for(Block r : relatives)
		{
			// Check if it's already a block
			if(nanoblocks.contains(r) || r.getType() == Material.BEDROCK)
			{
				// Neighbours that are already in the mass, or are bedrock, are never offered.
				remove.add(r);
			}else
			{
				// Check for target materials
				if(targets.contains(Material.AIR) || targets.contains(r.getType()))
				{
					// If targets include the AIR marker, any non-air neighbour qualifies;
					// otherwise only listed materials do. Air itself is always rejected at this
					// stage.
					if(r.getType() == Material.AIR)
					{
						remove.add(r);
					}
				}else
				{
					remove.add(r);
				}
			}
		}
		
		// In a rogue mass, a spire block keeps its upper neighbour even if it is air or not a
		// target, so spires climb into open space. Only bedrock stops them.
		if(spires.contains(b) && isRogue)
		{
			Block above = b.getRelative(BlockFace.UP);
			if(above.getType() != Material.BEDROCK)
			{
				/* Rogue spires may grow upward regardless of the block above */
				if(remove.contains(above))
				{
					remove.remove(above);
				}
			}
		}
		
		// Rogue targeting takes any solid, non-bedrock neighbour that is not yet in the mass,
		// whatever the targets say.
		if(isRogue && plugin.getUserConfig().doRogueTargeting())
		{
			for(Block r : relatives)
			{
				if(!getBlocks().contains(r) && r.getType() != Material.BEDROCK && r.getType() != Material.AIR)
				{
					remove.remove(r);
				}
			}
		}
		
		// Removals are collected first and applied afterwards, so that the list being looped over
		// is never modified during the loop.
		for(Block r : remove)
		{
			relatives.remove(r);
		}
		
		return relatives;
	}
	
	/**
	 * Gets the Mass's list of blocks
	 * @return Mass's blocks
	 */
	public List<Block> getBlocks()
	{
		return nanoblocks;
	}
	
	public boolean isBlockSpire(Block b)
	{
		if(spires.contains(b))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Gets whether or not a mass is deteriorating
	 * @return True if deteriorating
	 */
	public boolean isDeteriorating()
	{
		return isDeteriorating;
	}
	
	/**
	 * Gets whether or not a mass is using the Rogue spread method
	 * @return True if in Rogue mode
	 */
	public boolean isMassRogue()
	{
		return isRogue;
	}
	
	public List<Material> getTargets()
	{
		return targets;
	}
	
	public List<Block> getSpires()
	{
		return spires;
	}
	
	/**
	 * Sets the deteriorating bool
	 * @param deteriorating
	 */
	public void setDeteriorating(boolean deteriorating)
	{
		this.isDeteriorating = deteriorating;
	}
	
	/**
	 * Sets the rogue bool
	 * @param rogue
	 */
	public void setRogue(boolean rogue)
	{
		this.isRogue = rogue;
	}
	
}
