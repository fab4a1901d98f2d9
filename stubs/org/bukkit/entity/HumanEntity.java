// Stand-in for the Bukkit 1.12 API.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;
	private ItemStack cursor;

	public HumanEntity(String name, boolean op, World world, double x, double y, double z) {
		super(name, op, world, x, y, z);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		show("opened " + inventory.getName());
	}

	/**
	 * Gives the inventory or null; Bukkit gives an InventoryView, which is never null.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		open = null;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}
}
