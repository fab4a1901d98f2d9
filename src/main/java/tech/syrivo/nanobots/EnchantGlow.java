/*
 * Keeps one Enchantment with id 255, created on the first getGlow call and reused after that, and
 * adds it at level 1 to a given item, returning that same item.
 */
package tech.syrivo.nanobots;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class EnchantGlow extends Enchantment
{
	
	private static EnchantGlow glow;
	
	private EnchantGlow(int id)
	{
		super(id);
	}
	
	public static EnchantGlow getGlow()
	{
		if(glow == null)
		{
			glow = new EnchantGlow(255);
		}
		return glow;
	}
	
	public static ItemStack addGlow(ItemStack item)
	{
		item.addUnsafeEnchantment(getGlow(), 1);
		return item;
	}
	
}
