// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockExplodeEvent extends BlockEvent {
	public BlockExplodeEvent(Block block) {
		super(block);
	}
}
