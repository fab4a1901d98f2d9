// Stand-in for the Bukkit 1.12 API.
package org.bukkit.enchantments;

public class Enchantment {
	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + "]";
	}
}
