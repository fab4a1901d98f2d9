// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

/**
 * Lists only a few of Bukkit's materials.
 */
public enum Material {
	AIR, BEDROCK, STONE, GRASS, DIRT, EMERALD_BLOCK, FURNACE, IRON_INGOT, GLOWSTONE, REDSTONE, BARRIER, ARROW,
	LAVA_BUCKET, WATER_BUCKET, STATIONARY_LAVA, STATIONARY_WATER;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
