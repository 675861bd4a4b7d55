/*
 * Defines the mod's creative tab under the key "waterfreefarming:waterfreefarming"; both
 * overridden methods return a new ItemStack of ModBlocks.fertilizeMachine, and
 * ControllerFertilizedDirt assigns itself to this tab.
 */
package com.elsanix.waterfreefarming;

import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class WaterfreeCreativeTab {
	public static final CreativeTabs tabMyMod = new CreativeTabs("waterfreefarming:waterfreefarming") {
		@Override
		public ItemStack func_151244_d() {
			return new ItemStack(ModBlocks.fertilizeMachine);
		}

		@Override
		public ItemStack func_78016_d() {
			return new ItemStack(ModBlocks.fertilizeMachine);
		}
	};
}
