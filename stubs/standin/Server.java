// Stand-in for the Minecraft server: loads the plug-in from plugin.yml, keeps a flat world, players, recipes and tasks, and runs console actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final World world = new World("world");
	public final PluginManager pluginManager = new PluginManager();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final CommandSender console = new CommandSender("console", true);
	public final JavaPlugin plugin;
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	public Server(File folder) throws Exception {
		Bukkit.setServer(this);
		PluginDescriptionFile description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + Math.max(1, delay), Math.max(1, period)});
	}

	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		if (a[0].isEmpty() || a[0].startsWith("#")) {
			return;
		}
		try {
			action(a);
		} catch (RuntimeException e) {
			System.out.println("? " + line.trim() + " (" + e + ")");
		}
	}

	private void action(String[] a) {
		switch (a[0]) {
		case "join":
			Player joining = new Player(a[1], a.length > 2 && a[2].equals("op"), world, 0.5, 5, 0.5);
			for (int i = 2; i < a.length; i++) {
				joining.grant(a[i]);
			}
			players.put(a[1], joining);
			break;
		case "give":
			player(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2])));
			break;
		case "hold":
			player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
			break;
		case "place":
			place(player(a[1]), block(a, 2));
			break;
		case "break":
			Block block = block(a, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, player(a[1]));
			pluginManager.callEvent(event);
			// Nothing drops here, while in the game breaking a block can drop an item.
			if (!event.isCancelled()) {
				block.setType(Material.AIR);
			}
			break;
		case "explode":
		case "tnt":
			explode(block(a, 1), a[0].equals("tnt"));
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_BLOCK, block(a, 2)));
			break;
		case "click":
			click(player(a[1]), a[2], Integer.parseInt(a[3]));
			break;
		case "close":
			Player closing = player(a[1]);
			pluginManager.callEvent(new InventoryCloseEvent(closing, closing.getOpenInventory()));
			closing.closeInventory();
			break;
		case "craft":
			craft(player(a[1]), a);
			break;
		case "tick":
			tick(Integer.parseInt(a[1]));
			break;
		case "block":
			System.out.println(block(a, 1).getType());
			break;
		case "inv":
			inv(player(a[1]));
			break;
		default:
			if (a[0].startsWith("/")) {
				command(console, a, 0);
			} else if (a.length > 1 && a[1].startsWith("/")) {
				command(player(a[0]), a, 1);
			} else {
				throw new IllegalArgumentException("unknown action");
			}
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("unknown player " + name);
		}
		return player;
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private void place(Player player, Block block) {
		ItemStack item = player.getInventory().getItemInMainHand();
		if (item == null) {
			throw new IllegalArgumentException(player.getName() + " holds nothing");
		}
		Material old = block.getType();
		block.setType(item.getType());
		if (item.getType() == Material.FURNACE) {
			world.setContainerName(block, item.getItemMeta().getDisplayName());
		}
		BlockPlaceEvent event = new BlockPlaceEvent(block, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			block.setType(old);
		} else {
			// Clears the whole held slot because stacks have no amount, while the game takes away
			// one item.
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
		}
	}

	private void explode(Block centre, boolean tnt) {
		List<Block> blocks = new ArrayList<>();
		// Removes every block in the 3×3×3 cube around the centre that is not air or bedrock,
		// whatever the blast, while the game's explosions depend on power and resistance.
		for (int i = 0; i < 27; i++) {
			Block block = world.getBlockAt(centre.getX() + i % 3 - 1, centre.getY() + i / 3 % 3 - 1, centre.getZ() + i / 9 - 1);
			if (block.getType() != Material.AIR && block.getType() != Material.BEDROCK) {
				blocks.add(block);
			}
		}
		Event event = tnt ? new EntityExplodeEvent(blocks) : new BlockExplodeEvent(centre, blocks);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Block block : blocks) {
				block.setType(Material.AIR);
			}
		}
	}

	private void click(Player player, String where, int slot) {
		Inventory inventory = where.equals("top") ? player.getOpenInventory() : where.equals("own") ? player.getInventory() : null;
		if (inventory == null || slot < 0 || slot >= inventory.getSize()) {
			throw new IllegalArgumentException("no slot " + slot + " in " + where);
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		pluginManager.callEvent(event);
		// Only swaps slot and cursor, while the game also merges, splits and moves stacks
		// depending on the click.
		if (!event.isCancelled()) {
			ItemStack item = inventory.getItem(slot);
			inventory.setItem(slot, player.getItemOnCursor());
			player.setItemOnCursor(item);
		}
	}

	private void craft(Player player, String[] a) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = Material.valueOf(a[i + 2]);
		}
		for (ShapedRecipe recipe : recipes) {
			String[] shape = recipe.getShape();
			Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
			boolean fits = true;
			// Shapes must sit at the top left of the grid and are never shifted or mirrored as in
			// the game, and the grid's items are not used up.
			for (int i = 0; i < 9; i++) {
				String row = i / 3 < shape.length ? shape[i / 3] : "";
				ItemStack ingredient = i % 3 < row.length() ? ingredients.get(row.charAt(i % 3)) : null;
				fits &= grid[i] == (ingredient != null ? ingredient.getType() : Material.AIR);
			}
			if (fits) {
				player.getInventory().addItem(recipe.getResult());
				return;
			}
		}
		System.out.println("no recipe");
	}

	private void tick(int count) {
		for (int t = 0; t < count; t++) {
			ticks++;
			// Tasks run in insertion order and cannot be cancelled here, while Bukkit's scheduler
			// lets a task cancel itself.
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				if (ticks >= task.getValue()[0]) {
					task.getValue()[0] += task.getValue()[1];
					safely(task.getKey());
				}
			}
		}
	}

	private void command(CommandSender sender, String[] a, int i) {
		String label = a[i].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			throw new IllegalArgumentException("unknown command " + a[i]);
		}
		safely(() -> command.execute(sender, label, Arrays.copyOfRange(a, i + 1, a.length)));
	}

	private void safely(Runnable pluginCode) {
		try {
			pluginCode.run();
		} catch (RuntimeException e) {
			plugin.getLogger().log(Level.SEVERE, "Error in plug-in code", e);
		}
	}

	private void inv(Player player) {
		player.show("health " + player.getHealth() + ", holding slot " + player.getInventory().getHeldItemSlot());
		slots(player, "slot", player.getInventory());
		if (player.getItemOnCursor() != null) {
			player.show("cursor: " + describe(player.getItemOnCursor()));
		}
		if (player.getOpenInventory() != null) {
			player.show("open: " + player.getOpenInventory().getName());
			slots(player, "top", player.getOpenInventory());
		}
	}

	private void slots(Player player, String label, Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				player.show(label + " " + i + ": " + describe(inventory.getItem(i)));
			}
		}
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		String text = item.getType().toString();
		if (meta.getDisplayName() != null) {
			text += " \"" + meta.getDisplayName() + "\"";
		}
		if (meta.hasLore()) {
			text += " " + meta.getLore();
		}
		if (!item.getEnchantments().isEmpty()) {
			text += " " + item.getEnchantments();
		}
		return text;
	}
}
