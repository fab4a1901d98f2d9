/*
 * Repeating task that does one growth or decay step per run unless the plugin is paused. For each
 * mass, each block present at the start of the run either converts one random eligible neighbour
 * or rolls for decay. Rogue masses then damage grounded entities standing on them. It loops over
 * copies of the lists, so that spreadBlock, deteriorate and the listeners may change the
 * originals.
 */
package tech.syrivo.nanobots;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

public class Spread extends BukkitRunnable {

	private Nanobots plugin;
	private Random random;
	
	public Spread(Nanobots nanobots) 
	{
		this.plugin = nanobots;
		this.random = new Random();
	}

	public void run() 
	{
		if(!plugin.isPaused())
		{
			/* Copy */
			List<Mass> ms = new ArrayList<Mass>(plugin.getMasses());
			
			/* Iterate by-copy but modify the original list */
			for(Mass m : ms)
			{
				// A snapshot of the blocks, so blocks added this run only start spreading next
				// run. A mass can at most double in size per run.
				List<Block> massBlocks = new ArrayList<Block>(m.getBlocks());
				
				/* Block iterate */
				for(Block b : massBlocks)
				{
					if(!m.isDeteriorating())
					{
						if(m.getRelatives(b).size() > 0)
						{
							// Picks a neighbour uniformly; the size check above guarantees the
							// bound is positive.
							int ri = random.nextInt(m.getRelatives(b).size());
							Block nb = m.getRelatives(b).get(ri);
							
							m.spreadBlock(b, nb);
						}
					}else
					{
						m.deteriorate(b);
					}
				}
				
				/* Rogue masses damage living entities standing on them */
				if(m.isMassRogue())
				{
					if(m.getBlocks().size() > 0)
					{
						// Scans the living entities of the world of the mass's first block.
						for(LivingEntity le : m.getBlocks().get(0).getWorld().getLivingEntities())
						{
							if(le.isOnGround())
							{
								// The block directly under the entity's feet. 2.0 damage is one
								// heart per run.
								Block b = le.getLocation().subtract(0.0, 1.0, 0.0).getBlock();
								if(m.getBlocks().contains(b))
								{
									le.damage(2.0);
								}
							}
						}
					}
				}
			}
		}
	}

}
