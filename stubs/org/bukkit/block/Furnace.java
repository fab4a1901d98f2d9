// Stand-in for the Bukkit 1.12 API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Furnace extends BlockState {
	private final Inventory inventory;

	public Furnace(String name) {
		inventory = new Inventory(3, name != null ? name : "container.furnace");
	}

	/**
	 * Returns plain Inventory; Bukkit's returns FurnaceInventory.
	 */
	public Inventory getInventory() {
		return inventory;
	}
}
