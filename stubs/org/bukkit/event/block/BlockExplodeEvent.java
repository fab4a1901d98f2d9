// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public class BlockExplodeEvent extends BlockEvent {
	private final List<Block> blocks;

	/**
	 * Omits Bukkit's yield parameter.
	 */
	public BlockExplodeEvent(Block block, List<Block> blocks) {
		super(block);
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}
}
