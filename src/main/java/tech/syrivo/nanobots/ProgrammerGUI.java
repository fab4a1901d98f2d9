/*
 * A 9-slot inventory for each player works as the programming screen. Right-clicking a furnace
 * whose inventory name matches the programmer's display name opens it. Slots 1–7 are filled with
 * barriers plus an arrow at 4, which leaves slot 0 for a nanoblock and slot 8 for a sample item.
 * Clicking the arrow adds slot 8's material to the nanoblock's lore targets. Closing the screen
 * gives the nanoblock and sample back and clears it.
 */
package tech.syrivo.nanobots;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Furnace;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ProgrammerGUI implements Listener {

	/**
	 * One inventory per player who has the screen open, so players never see or change each
	 * other's contents.
	 */
	Map<HumanEntity, Inventory> GUIs;
	Nanobots plugin;
	
	public ProgrammerGUI(Nanobots nanobots) 
	{
		this.plugin = nanobots;
		this.GUIs = new HashMap<HumanEntity, Inventory>();
	}

	@EventHandler
	public void onClickProgrammer(PlayerInteractEvent e)
	{
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.FURNACE)
		{
			Furnace furnace = (Furnace) e.getClickedBlock().getState();
			String invname = furnace.getInventory().getName();
			// A fresh screen is filled on every furnace right-click, before the name check.
			Inventory GUI = Bukkit.createInventory(null, 9, "§8Nanoblock Programmer");
			GUI.setItem(1, getFilledSlot());GUI.setItem(2, getFilledSlot());GUI.setItem(3, getFilledSlot());
			GUI.setItem(4, getFilledDoneSlot());
			GUI.setItem(5, getFilledSlot());GUI.setItem(6, getFilledSlot());GUI.setItem(7, getFilledSlot());
			
			if(invname != null && invname != "")
			{
				if(invname.equals(plugin.getProgrammer().getItemMeta().getDisplayName()))
				{
					// Cancelling stops the furnace's own inventory from opening in place of this
					// screen.
					e.setCancelled(true);
					GUIs.put(e.getPlayer(), GUI);
					e.getPlayer().openInventory(GUI);
				}
			}
		}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e)
	{
		Inventory GUI = GUIs.get(e.getPlayer());
		if(e.getInventory() != null)
		{
			if(e.getInventory().equals(GUI))
			{
				// The nanoblock and the sample go back to the player before the screen is cleared.
				for(int slot : new int[]{0, 8})
				{
					if(GUI.getItem(slot) != null)
					{
						e.getPlayer().getInventory().addItem(GUI.getItem(slot));
					}
				}
				GUIs.remove(e.getPlayer());
				GUI.clear();
			}
		}
	}
	
	@EventHandler
	public void onInventoryInteract(InventoryClickEvent e)
	{
		Inventory GUI = GUIs.get(e.getWhoClicked());
		if(e.getClickedInventory() != null)
		{
			if(e.getClickedInventory().equals(GUI))
			{
				if(GUI.getItem(e.getSlot()) != null)
				{
					// isSimilar compares with freshly built filler and arrow stacks; stack amount
					// is ignored.
					if(GUI.getItem(e.getSlot()).isSimilar(getFilledSlot()))
					{
						e.setCancelled(true);
					}
					
					if(GUI.getItem(e.getSlot()).isSimilar(getFilledDoneSlot()))
					{
						e.setCancelled(true);
						
						if(GUI.getItem(0) != null && GUI.getItem(8) != null)
						{
							if(GUI.getItem(0).hasItemMeta() && plugin.getNewNanoblock().getItemMeta().getDisplayName().equals(GUI.getItem(0).getItemMeta().getDisplayName()))
							{
								// Buckets map to the stationary fluid blocks, so a lava bucket in
								// slot 8 targets STATIONARY_LAVA blocks in the world.
								Material type = GUI.getItem(8).getType();
								if(type == Material.LAVA_BUCKET)
								{
									type = Material.STATIONARY_LAVA;
								}
								if(type == Material.WATER_BUCKET)
								{
									type = Material.STATIONARY_WATER;
								}
								
								Player p = (Player) e.getWhoClicked();
								
								// A target already on the nanoblock plays the bass note and
								// changes nothing. A new one is added and plays the pling.
								if(!plugin.getNanoblockTargets(GUI.getItem(0)).contains(type))
								{
									// addTarget stores the enum name, which getNanoblockTargets
									// later turns back into a Material with Material.getMaterial.
									GUI.setItem(0, plugin.addTarget(GUI.getItem(0), type.toString()));
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 5.0F, 2.0F);
								}else
								{
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 5.0F, 2.0F);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private ItemStack getFilledSlot()
	{
		ItemStack item = new ItemStack(Material.BARRIER);
		ItemMeta meta = item.getItemMeta();
		// A single space gives the filler item a blank-looking name.
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		return item;
	}
	
	private ItemStack getFilledDoneSlot()
	{
		ItemStack item = new ItemStack(Material.ARROW);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("<- Program Block ->");
		item.setItemMeta(meta);
		return item;
	}
}
