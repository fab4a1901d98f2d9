// Stand-in for the Bukkit 1.12 API.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends HumanEntity {
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

	public Player(String name, boolean op, World world, double x, double y, double z) {
		super(name, op, world, x, y, z);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	/**
	 * owningPlugin is ignored; Bukkit removes only that plugin's value.
	 */
	public void removeMetadata(String key, JavaPlugin owningPlugin) {
		metadata.remove(key);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound " + sound);
	}
}
