/*
 * Item whose constructor hands the given name to func_77655_b and WaterfreeCreativeTab.tabMyMod to
 * func_77637_a.
 */
package com.elsanix.waterfreefarming.items;

import com.elsanix.waterfreefarming.WaterfreeCreativeTab;

import net.minecraft.item.Item;

public class BasicItem extends Item
{

	public BasicItem(String unlocalizedName)
	{
		this.func_77655_b(unlocalizedName);
		this.func_77637_a(WaterfreeCreativeTab.tabMyMod);
	}

}
