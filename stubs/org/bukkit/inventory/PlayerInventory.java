// Stand-in for the Bukkit 1.12 API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		// Has only 36 slots, without Bukkit's armour and off-hand slots.
		super(36, "container.inventory");
	}

	public ItemStack getItemInMainHand() {
		return getItem(heldItemSlot);
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldItemSlot = slot;
	}
}
