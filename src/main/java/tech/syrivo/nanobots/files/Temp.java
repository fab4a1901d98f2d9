/*
 * Saves every mass in the plugin's list as YAML to tempfile.tmp in the plugin data folder, and
 * rebuilds the masses from it. Writing keys each mass by its list position and each block by its
 * position within the mass, storing the coordinates, world name and spire flag, plus the mass's
 * target materials and its rogue and deteriorating flags. Loading recreates Mass objects from
 * those keys and appends them to the plugin's list. It then deletes the entries, sets total-masses
 * to 0 and saves, so a second load finds nothing to add.
 */
package tech.syrivo.nanobots.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.syrivo.nanobots.Mass;
import tech.syrivo.nanobots.Nanobots;

public class Temp {
	
	private File tempFile;
	private FileConfiguration temp;
	private Nanobots plugin;
	
	public Temp(Nanobots nanobots){
		plugin = nanobots;
		reloadTemp();
	}

	public void writeMassesToFile(){
		plugin.getLogger().log(Level.INFO, "Saving Nanoblocks to file...");
		getTemp().set("total-masses", plugin.getMasses().size());
		for (Mass m : plugin.getMasses()){
			// Keys come from indexOf, so the first mass's block count lands at 0.total-blocks,
			// matching the 0-based loop in loadMassesFromFile.
			String massID = Integer.toString(plugin.getMasses().indexOf(m));
			getTemp().set(massID + ".total-blocks", m.getBlocks().size());
			for (Block b : m.getBlocks()){
				// This yields keys such as 0.3.x for the fourth block of the first mass.
				String blockID = "." + Integer.toString(m.getBlocks().indexOf(b));
				getTemp().set(massID + blockID + ".x", b.getX());
				getTemp().set(massID + blockID + ".y", b.getY());
				getTemp().set(massID + blockID + ".z", b.getZ());
				getTemp().set(massID + blockID + ".w", b.getWorld().getName());
				getTemp().set(massID + blockID + ".s", m.isBlockSpire(b));
			}
			List<String> targets = new ArrayList<String>();
			for (Material mat : m.getTargets()){
				targets.add(mat.toString());
			}
			getTemp().set(massID + ".targets", targets);
			getTemp().set(massID + ".isRogue", m.isMassRogue());
			getTemp().set(massID + ".isDeteriorating", m.isDeteriorating());
		}
		saveTemp();
		plugin.getLogger().log(Level.INFO, "Saved Nanoblocks successfully!");
	}
	
	public void loadMassesFromFile(){
		if (!getTemp().contains("total-masses")){
			return;
		}
		int totalMasses = getTemp().getInt("total-masses");
		if (totalMasses <= 0){
			return;
		}
		
		plugin.getLogger().log(Level.INFO, "Loading Nanoblocks from file...");
		
		for (int i = 0; i < totalMasses; i++){
			String massID = Integer.toString(i);
			List<String> targetStrings = getTemp().getStringList(massID + ".targets");
			List<Material> targets = new ArrayList<Material>();
			for (String ts : targetStrings){
				// A name with no matching material adds a null entry to the target list.
				targets.add(Material.getMaterial(ts));
			}
			Mass m = new Mass(plugin, targets);
			m.setDeteriorating(getTemp().getBoolean(massID + ".isDeteriorating"));
			m.setRogue(getTemp().getBoolean(massID + ".isRogue"));
			int totalBlocks = getTemp().getInt(massID + ".total-blocks");
			for (int o = 0; o < totalBlocks; o++){
				String blockID = "." + Integer.toString(o);
				// Absent block entries, and blocks of a world that is not loaded, are skipped, so a
				// mass can load with fewer blocks than total-blocks says.
				if (temp.contains(massID + blockID) && Bukkit.getWorld(temp.getString(massID + blockID + ".w")) != null){
					Block b = new Location(
							Bukkit.getWorld(
									temp.getString(massID + blockID + ".w")
									),
							temp.getInt(massID + blockID + ".x"),
							temp.getInt(massID + blockID + ".y"),
							temp.getInt(massID + blockID + ".z")
							).getBlock();
					boolean isSpire = temp.getBoolean(massID + blockID + ".s");
					m.getBlocks().add(b);
					if (isSpire){
						m.getSpires().add(b);
					}
				}
			}
			// Setting the section to null removes this mass's entries from the file data.
			getTemp().set(massID, null);
			plugin.getMasses().add(m);
		}
		getTemp().set("total-masses", 0);
		saveTemp();
		plugin.getLogger().log(Level.INFO, "Loaded Nanoblocks successfully!");
	}
	
	private void reloadTemp(){
		// Reads from disk only on the first call; later calls keep the data already in memory.
		if (tempFile == null){
			tempFile = new File(plugin.getDataFolder(), "tempfile.tmp");
			temp = YamlConfiguration.loadConfiguration(tempFile);

		}
	}
	
	private FileConfiguration getTemp(){
		if (temp == null){
			reloadTemp();
		}
		return temp;
	}
	
	private void saveTemp(){
		// Without loaded data there is nothing to write, so the call returns quietly.
		if (temp == null || tempFile == null){
			return;
		}
		try {
			getTemp().save(tempFile);
		} catch (Exception ex){
			// A failed save is logged rather than thrown, so callers carry on.
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + tempFile, ex);
		}
	}
}
