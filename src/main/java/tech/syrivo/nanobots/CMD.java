/*
 * Runs the "nb" command. With no arguments it prints help to any sender. With one argument it
 * checks a permission and then runs a subcommand, for players only. Any other argument count gets
 * an error. Subcommands work on the plugin's shared state: they hand out items the plugin builds,
 * flip the pause flag the spreading task reads, empty the list of masses, list mass sizes or
 * reload configuration. Reset uses player metadata as a two-step confirmation.
 */
package tech.syrivo.nanobots;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class CMD implements CommandExecutor{

	private Nanobots plugin;
	
	public CMD(Nanobots nanobots) {
		this.plugin = nanobots;
	}


	/**
	 * Returns true for every "nb" call, errors included, so the server never prints the registered
	 * usage text. It returns false only when some other command name is routed here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("nb"))
	    {
			/* Help command */
	      if (args.length == 0)
	      {	      
	        String version = plugin.getDescription().getVersion();
	        sender.sendMessage("§2===§8===§2===§8===§7[ §2§lNanobots v" + version + " §7]§8===§2===§8===§2===");
	        sender.sendMessage("§a/nb get §7- Get a Nanoblock and Programmer");
	        sender.sendMessage("§a/nb pause §7- Pause/resume block spreading");
	        sender.sendMessage("§a/nb reset §7- Erase all masses");
	        sender.sendMessage("§a/nb size §7- See the size of each mass");
	        sender.sendMessage("§2===§8===§2===§8===§2===§8===§2===§8===§2===§8===§2===§8===§2===§8===");
	      }else if(args.length == 1)
	      {
		  	// Every one-argument form needs a Player, because the subcommands use an inventory,
		  	// permissions or metadata. The console gets an explanatory message instead.
		  	if(sender instanceof Player)
		  	{
		  		Player p = (Player) sender;
		  		/* Get Nanoblock and Programmer */
		  		if(args[0].equalsIgnoreCase("get"))
		  		{
		  			if(p.hasPermission("nanobots.get"))
					{
		  				p.getInventory().addItem(plugin.getNewNanoblock());
		  				p.getInventory().addItem(plugin.getProgrammer());
		  				p.sendMessage("§7[§2§lNanobots§7] §aObtained a Nanoblock and a Programmer");
		  			}else
		  			{
		  				p.sendMessage("§7[§2§lNanobots§7] §cYou don't have permission to do that.");
		  			}
		  		}
		  		/* Pause block spreading */
		  		else if(args[0].equalsIgnoreCase("pause"))
		  		{
		  			if(p.hasPermission("nanobots.pause"))
					{
		  				// Flips the flag and then reads it back for the message, so a pause flag
		  				// of false becomes true and prints "TRUE". Spread checks this flag at the
		  				// start of every run.
		  				plugin.setPaused(!plugin.isPaused());
		  				p.sendMessage("§7[§2§lNanobots§7] §aNanoblock pause state: §6" + Boolean.toString(plugin.isPaused()).toUpperCase());
		  			}else
		  			{
		  				p.sendMessage("§7[§2§lNanobots§7] §cYou don't have permission to do that.");
		  			}
		  		}
		  		/* Clear all masses */
		  		else if(args[0].equalsIgnoreCase("reset"))
		  		{
		  			if(p.hasPermission("nanobots.reset"))
					{
		  				// The first run only sets the flag and warns. A run while the flag is
		  				// present removes the flag and clears the list. Nothing here removes the
		  				// flag except that confirming run.
		  				if(p.hasMetadata("nanobots_reset"))
		  				{
		  					p.removeMetadata("nanobots_reset", plugin);
		  					// Only the tracking list is emptied. Blocks already turned into
		  					// nanoblocks stay in the world, but no shown code spreads or decays
		  					// them any longer.
		  					plugin.getMasses().clear();
		  					p.sendMessage("§7[§2§lNanobots§7] §cAll Nanobot masses have been cleared!");
		  				}else
		  				{
		  					p.setMetadata("nanobots_reset", new FixedMetadataValue(plugin, true));
		  					p.sendMessage("§7[§2§lNanobots§7] §4§lWARNING: §7Resetting Nanobots will remove all Masses from the system. Run the command again to confirm.");
		  				}
		  			}else
		  			{
		  				p.sendMessage("§7[§2§lNanobots§7] §cYou don't have permission to do that.");
		  			}
		  		}
		  		/* List the size of every mass */
		  		else if(args[0].equalsIgnoreCase("size"))
		  		{
		  			if(p.hasPermission("nanobots.size"))
					{
		  				if(plugin.getMasses().size() > 0)
		  				{
		  					for(Mass m : plugin.getMasses())
		  					{
		  						// Numbers masses from 1 by list position, so three masses print
		  						// "Mass 1" to "Mass 3". Mass does not override equals, so indexOf
		  						// matches each mass by identity.
		  						p.sendMessage("§7[§2§lNanobots§7] §aMass §2" + (plugin.getMasses().indexOf(m) + 1) + "§a: §2" + m.getBlocks().size() + " blocks");
		  					}
		  				}else
		  				{
		  					p.sendMessage("§7[§2§lNanobots§7] §cThere aren't any masses in the system.");
		  				}
		  			}else
		  			{
		  				p.sendMessage("§7[§2§lNanobots§7] §cYou don't have permission to do that.");
		  			}
		  		}
		  		/* Reload Config */
		  		else if(args[0].equalsIgnoreCase("reload"))
		  		{
		  			if(p.hasPermission("nanobots.reload"))
					{
		  				// Reloads the plugin's config file, then calls loadValues on the plugin's
		  				// Config object, in that order.
		  				plugin.reloadConfig();
		  				plugin.getUserConfig().loadValues();
		  				
		  				p.sendMessage("§7[§2§lNanobots§7] §aConfiguration reloaded!");
		  			}else
		  			{
		  				p.sendMessage("§7[§2§lNanobots§7] §cYou don't have permission to do that.");
		  			}
		  		}
		  		else
		  		{
		  			p.sendMessage("§7[§2§lNanobots§7] §cInvalid command! Try using '/nb' for help!");
		  		}
		  	}
		  	else 
		  	{
		  		sender.sendMessage("§7[§2§lNanobots§7] §cYou must be a player to run that command!");
		  	}
	      }else
	      {
	    	  // Reached with two or more arguments; no subcommand takes extra arguments.
	    	  sender.sendMessage("§7[§2§lNanobots§7] §cInvalid command! Try using '/nb' for help!");
	      }
	      return true;
	    }
		return false;
	}

	
}
