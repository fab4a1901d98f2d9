// Stand-in for the Bukkit 1.12 API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
	private final String name;
	private final boolean op;
	private final List<String> shown = new ArrayList<>();
	private final Set<String> permissions = new HashSet<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public void grant(String permission) {
		permissions.add(permission);
	}

	public void sendMessage(String message) {
		show(message);
	}

	/**
	 * Strips § colour codes before recording; Bukkit's sendMessage keeps them.
	 */
	public void show(String line) {
		line = line.replaceAll("§.", "");
		shown.add(line);
		System.out.println("[" + name + "] " + line);
	}

	public List<String> getShown() {
		return shown;
	}
}
