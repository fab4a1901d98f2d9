// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class World {
	private final String name;
	private final Map<Block, Material> changed = new HashMap<>();
	private final Map<Block, String> containerNames = new HashMap<>();
	private final List<LivingEntity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public List<LivingEntity> getLivingEntities() {
		return new ArrayList<>(entities);
	}

	public void addEntity(LivingEntity entity) {
		entities.add(entity);
	}

	/**
	 * Unchanged blocks follow a fixed flat layout (bedrock, stone, grass at y 4, air above),
	 * unlike a generated Bukkit world.
	 */
	public Material getType(Block block) {
		int y = block.getY();
		Material flat = y <= 0 ? Material.BEDROCK : y <= 3 ? Material.STONE : y == 4 ? Material.GRASS : Material.AIR;
		return changed.getOrDefault(block, flat);
	}

	public void setType(Block block, Material type) {
		changed.put(block, type);
		containerNames.remove(block);
	}

	public String getContainerName(Block block) {
		return containerNames.get(block);
	}

	public void setContainerName(Block block, String name) {
		containerNames.put(block, name);
	}
}
