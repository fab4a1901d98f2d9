// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING, BLOCK_NOTE_BASS
}
