/*
 * Plugin entry point and holder of the shared state: the mass list, the user config and the pause
 * flag. onEnable builds the config and an empty mass list before Temp loads saved masses. It then
 * starts Spread on a repeating timer, registers the command and listeners, and adds recipes if
 * crafting is allowed. onDisable writes the masses back through Temp. The class also builds the
 * Nanoblock and Programmer items, and stores a nanoblock's targets in its lore, which other
 * classes read back.
 */
package tech.syrivo.nanobots;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import tech.syrivo.nanobots.files.Config;
import tech.syrivo.nanobots.files.Temp;

public class Nanobots extends JavaPlugin{

	private List<Mass> masses;
	private Config config;
	private Temp temp;
	
	/* Holds data for if the plugin is paused */
	private boolean paused;
	
	public void onEnable()
	{
		getLogger().log(Level.INFO, "Loading data...");
		
		// Config and the empty mass list exist before Temp is built and asked to load, so anything
		// it reaches through getUserConfig or getMasses is already in place.
		this.config = new Config(this);
		this.masses = new ArrayList<Mass>();
		this.temp = new Temp(this);
		this.paused = false;
		
		temp.loadMassesFromFile();
		
		// The initial delay and the period are both the configured spread delay, in server ticks.
		// A value of 20 runs one spread step per second.
		new Spread(this).runTaskTimer(this, config.getSpreadDelay(), config.getSpreadDelay());
		
		getCommand("nb").setExecutor(new CMD(this));
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		Bukkit.getPluginManager().registerEvents(new ProgrammerGUI(this), this);
		
		if(config.getAllowCrafting())
		{
			registerRecipes();
		}
		
		getLogger().log(Level.INFO, "All data loaded!");
	}
	
	public boolean isPaused()
	{
		return paused;
	}
	
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	public void onDisable()
	{
		temp.writeMassesToFile();
	}
	
	public Config getUserConfig()
	{
		return config;
	}
	
	public List<Mass> getMasses()
	{
		return masses;
	}
	
	/* Get a new Nanoblock */
	public ItemStack getNewNanoblock()
	{
		ItemStack item = new ItemStack(config.getBlockMaterial());
		
		ItemMeta im = item.getItemMeta();
		
		im.setDisplayName("§7§ki§e§lNanoblock§7§ki");
		
		List<String> lore = new ArrayList<String>();
		lore.add("Targets:");
		lore.add("§dEverything");
		im.setLore(lore);
		
		item.setItemMeta(im);
		// PlayerListener recognises a placed nanoblock by this glow enchantment.
		item = EnchantGlow.addGlow(item);
		return item;
	}
	
	/* Add a new target to the nanoblock */
	public ItemStack addTarget(ItemStack nb, String target)
	{
		ItemMeta im = nb.getItemMeta();
		List<String> lore = im.getLore();
		
		if(lore.get(1).equalsIgnoreCase("§dEverything"))
		{
			lore.remove(1);
		}
		
		lore.add("§d" + target);
		
		im.setLore(lore);
		
		nb.setItemMeta(im);
		return nb;
	}
	
	/* Get targets of the nanoblock */
	public List<Material> getNanoblockTargets(ItemStack nb)
	{
		// An item without lore yields an empty list.
		List<Material> targets = new ArrayList<Material>();
		
		if(nb.hasItemMeta() && nb.getItemMeta().hasLore())
		{
			List<String> lore = nb.getItemMeta().getLore();
			/* Remove the "Targets:" header line */
			lore.remove(0);
			
			for(String target : lore)
			{
				/* Remove color */
				target = target.substring(2);
				// substring(2) drops the two-character colour code "§d". "Everything" maps to AIR,
				// which Mass.getRelatives treats as "any material".
				if(target.equalsIgnoreCase("Everything"))
				{
					targets.add(Material.AIR);
				}else
				{
					targets.add(Material.getMaterial(target));
				}
			}
			
			return targets;
		}
		
		return targets;
	}
	
	/* Get the programmer item */
	public ItemStack getProgrammer()
	{
		// ProgrammerGUI compares a furnace's inventory name with this item's display name to
		// recognise a placed programmer.
		ItemStack programmer = new ItemStack(config.getProgrammerMaterial());
		
		ItemMeta im = programmer.getItemMeta();
		
		im.setDisplayName("§c§ki§6§lNanoblock Programmer§c§ki");
		
		List<String> lore = new ArrayList<String>();
		lore.add("§7Command your Nanoblocks");
		
		im.setLore(lore);
		
		programmer.setItemMeta(im);
		
		return programmer;
	}
	
	private void registerRecipes()
	{	
		/* Nanoblock */
		ShapedRecipe nanoblockRecipe = new ShapedRecipe(getNewNanoblock());
		
		// Nanoblock recipe: a row of iron ingots, then glowstone, then redstone.
		nanoblockRecipe.shape("III", "GGG", "RRR");
		
		nanoblockRecipe.setIngredient('I', Material.IRON_INGOT);
		nanoblockRecipe.setIngredient('G', Material.GLOWSTONE);
		nanoblockRecipe.setIngredient('R', Material.REDSTONE);
		
		Bukkit.addRecipe(nanoblockRecipe);
		
		/* Programmer */
		ShapedRecipe programmerRecipe = new ShapedRecipe(getProgrammer());
		
		// Programmer recipe: a furnace in the centre, redstone on the edges, iron ingots in the
		// corners.
		programmerRecipe.shape("IRI", "RFR", "IRI");
		
		programmerRecipe.setIngredient('I', Material.IRON_INGOT);
		programmerRecipe.setIngredient('F', Material.FURNACE);
		programmerRecipe.setIngredient('R', Material.REDSTONE);
		
		Bukkit.addRecipe(programmerRecipe);
		
		getLogger().log(Level.INFO, "Registered crafting recipes");
	}
	
}
