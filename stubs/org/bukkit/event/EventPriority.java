// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, MONITOR
}
