// Stand-in for the Bukkit 1.12 API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class LivingEntity extends CommandSender {
	private final World world;
	private final double x, y, z;
	private double health = 20;

	public LivingEntity(String name, boolean op, World world, double x, double y, double z) {
		super(name, op);
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		world.addEntity(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/**
	 * Tests the block below; Bukkit uses the entity's own on-ground flag.
	 */
	public boolean isOnGround() {
		return getLocation().subtract(0, 1, 0).getBlock().getType() != Material.AIR;
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
		show("damaged " + amount + ", health " + health);
	}
}
