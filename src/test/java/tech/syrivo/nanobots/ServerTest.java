package tech.syrivo.nanobots;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Server;

/**
 * Starts the stand-in server with the plug-in in a temporary folder and drives it with console lines.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;
	protected Nanobots plugin;

	/* Each setting, such as "spire-chance: 1", replaces the line of its key in config.yml before the start */
	protected void start(String... settings) throws Exception {
		configure(settings);
		server = new Server(folder.getRoot());
		plugin = (Nanobots) server.plugin;
	}

	protected void configure(String... settings) throws Exception {
		Path config = dataFile("config.yml");
		if (settings.length > 0 && !Files.exists(config)) {
			Files.createDirectories(config.getParent());
			Files.copy(getClass().getResourceAsStream("/config.yml"), config);
		}
		for (String setting : settings) {
			String text = read("config.yml").replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
			Files.write(config, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	protected Path dataFile(String name) {
		return folder.getRoot().toPath().resolve("plugins/Nanobots/" + name);
	}

	protected String read(String name) throws Exception {
		return new String(Files.readAllBytes(dataFile(name)), StandardCharsets.UTF_8);
	}

	protected void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	protected List<String> shown(String player) {
		return server.players.get(player).getShown();
	}

	protected String last(String player) {
		return shown(player).get(shown(player).size() - 1);
	}

	protected PlayerInventory inventory(String player) {
		return server.players.get(player).getInventory();
	}

	protected Block block(int x, int y, int z) {
		return server.world.getBlockAt(x, y, z);
	}

	/* bob places a Programmer, opens it and lays his Nanoblock in slot 0 and the sample in slot 8 */
	protected Inventory openProgrammer(String sample) {
		run("join bob op", "bob /nb get", "hold bob 1", "place bob 3 5 0", "give bob " + sample, "use bob 3 5 0",
				"click bob own 0", "click bob top 0", "click bob own 1", "click bob top 8");
		return server.players.get("bob").getOpenInventory();
	}
}
