/*
 * Loads the plugin's config.yml settings into fields when constructed and hands them out through
 * getters, so callers read cached values rather than the file. Calling loadValues again refreshes
 * the cache from the configuration the plugin currently holds.
 */
package tech.syrivo.nanobots.files;

import org.bukkit.Material;

import tech.syrivo.nanobots.Nanobots;

public class Config {
	private Material blockMat;
	private Material progMat;
	private int delay;
	private int maxSize;
	private int rogueSize;
	private boolean doDeteriorate;
	private boolean doSpawnSpiresOnRogue;
	private int spireChance;
	private int deteriorateSpeed;
	private boolean doSpawnSpires;
	private Nanobots plugin;
	private boolean rogueTargeting;
	private boolean allowCrafting;
	
	public Config(Nanobots nanobots){
		plugin = nanobots;
		// Writes the bundled default config only when none exists on disk, then reloadConfig
		// rereads the file so loadValues sees its current contents.
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		loadValues();
	}
	
	/**
	 * Material.getMaterial returns null for a name that matches no material, so blockMat or
	 * progMat can be null after a bad entry.
	 */
	public void loadValues(){
		blockMat = Material.getMaterial(plugin.getConfig().getString("nanoblock-material"));
		progMat = Material.getMaterial(plugin.getConfig().getString("programmer-material"));
		// The setting is in seconds and is stored in server ticks at 20 per second, so a
		// spread-delay of 3 becomes 60.
		delay = plugin.getConfig().getInt("spread-delay") * 20;
		maxSize = plugin.getConfig().getInt("max-size");
		rogueSize = plugin.getConfig().getInt("rogue-size");
		doDeteriorate = plugin.getConfig().getBoolean("do-deteriorate");
		deteriorateSpeed = plugin.getConfig().getInt("decay-speed");
		doSpawnSpires = plugin.getConfig().getBoolean("do-spawn-spires");
		doSpawnSpiresOnRogue = plugin.getConfig().getBoolean("do-spawn-rogue-spires");
		spireChance = plugin.getConfig().getInt("spire-chance");
		rogueTargeting = plugin.getConfig().getBoolean("do-rogue-targeting");
		allowCrafting = plugin.getConfig().getBoolean("allow-crafting");
	}

	public Material getBlockMaterial(){
		return blockMat;
	}
	
	public boolean getAllowCrafting(){
		return allowCrafting;
	}
	
	public Material getProgrammerMaterial(){
		return progMat;
	}
	
	public int getSpreadDelay(){
		return delay;
	}
	
	public int getMaxMassSize(){
		return maxSize;
	}
	
	public int getRogueSize(){
		return rogueSize;
	}
	
	public boolean doDeteriorate(){
		return doDeteriorate;
	}
	
	public boolean doSpawnRogueSpires(){
		return doSpawnSpiresOnRogue;
	}
	
	public int getSpireChance(){
		return spireChance;
	}
	
	public int getDecaySpeed(){
		return deteriorateSpeed;
	}
	
	public boolean doSpawnSpires(){
		return doSpawnSpires;
	}
	
	public boolean doRogueTargeting(){
		return rogueTargeting;
	}
}
