/*
 * Keeps one shared table mapping input stacks to output stacks, plus an experience value per
 * output, and seeds it with two block inputs yielding fertilizedDirt and fertilizedSand. Additions
 * go through layered methods that end in addWorkingRecipe; lookups scan the table using item
 * identity and a 32767 metadata wildcard.
 */
package com.elsanix.waterfreefarming.crafting;

import com.google.common.collect.Maps;
import com.elsanix.waterfreefarming.blocks.ModBlocks;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.FMLLog;

public class FertilizerRecipes {

	private static final FertilizerRecipes WORKING_BASE = new FertilizerRecipes();
	private final Map<ItemStack,ItemStack> workingList = Maps.newHashMap();
	private final Map<ItemStack,Float> experienceList = Maps.newHashMap();

	public static FertilizerRecipes instance()
	{
		return WORKING_BASE;
	}

	private FertilizerRecipes()
	{
		addWorkingRecipeForBlock(Blocks.field_150346_d, new ItemStack(ModBlocks.fertilizedDirt), 0.2f);
		addWorkingRecipeForBlock(Blocks.field_150354_m, new ItemStack(ModBlocks.fertilizedSand), 0.2f);
	}

	public void addWorkingRecipeForBlock(Block input, ItemStack stack, float experience)
	{
		addWorking(Item.func_150898_a(input), stack, experience);
	}

	public void addWorking(Item input, ItemStack stack, float experience)
	{
		// Metadata 32767 is the wildcard in compareItemStacks, so this recipe matches the item at
		// any metadata.
		addWorkingRecipe(new ItemStack(input, 1, 32767), stack, experience);
	}

	public void addWorkingRecipe(ItemStack input, ItemStack stack, float experience)
	{
		// An input that an existing key already matches is logged and dropped instead of
		// overwriting that recipe.
		if (getWorkingResult(input) != null) {
			FMLLog.info("Ignored smelting recipe with conflicting input: " + input + " = " + stack, new Object[0]);
			return;
		}
		workingList.put(input, stack);
		// Experience is keyed by the output stack, so getWorkingExperience compares its argument
		// against results, not inputs.
		experienceList.put(stack, Float.valueOf(experience));
	}

	public ItemStack getWorkingResult(ItemStack stack)
	{
		for (Map.Entry<ItemStack, ItemStack> entry: workingList.entrySet())
		{
			if (compareItemStacks(stack, (ItemStack)entry.getKey()))
			{
				return (ItemStack)entry.getValue();
			}
		}
		return null;
	}

	private boolean compareItemStacks(ItemStack stack1, ItemStack stack2)
	{
		// Key metadata 32767 matches any query: a query of item X with meta 5 matches keys X/32767
		// and X/5, but not X/4.
		return (stack2.func_77973_b() == stack1.func_77973_b()) && ((stack2.func_77960_j() == 32767) || (stack2.func_77960_j() == stack1.func_77960_j()));
	}

	public Map<ItemStack, ItemStack> getWorkingList()
	{
		return workingList;
	}

	public float getWorkingExperience(ItemStack stack)
	{
		// Any value other than -1 from the item itself wins over the table; otherwise the first
		// matching entry, or 0, is returned.
		float ret = stack.func_77973_b().getSmeltingExperience(stack);
		if (ret != -1) return ret;

		for (Map.Entry<ItemStack, Float> entry: experienceList.entrySet())
		{
			if (compareItemStacks(stack, (ItemStack)entry.getKey()))
			{
				return ((Float)entry.getValue()).floatValue();
			}
		}
		return 0.0F;
	}
}
