// Stand-in for the Bukkit 1.12 API.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
	}
}
