/*
 * Defines the concrete fertilizing recipe: the constructor passes the recipe type together with
 * id, group, ingredient, result, experience and time to the abstract base, and the overrides link
 * the recipe to the fertilize machine block and the mod's serializer.
 */
package com.elsanix.waterfreefarming.crafting;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;

public class FertilizerRecipe extends AbstractFertilizerRecipe {
    public FertilizerRecipe(ResourceLocation idIn, String groupIn, Ingredient ingredientIn, ItemStack resultIn, float experienceIn, int fertilizeTimeIn) {
        super(fertilizing, idIn, groupIn, ingredientIn, resultIn, experienceIn, fertilizeTimeIn);
    }

    /**
     * Builds a new one-item stack of the fertilize machine on each call, so changes a caller makes
     * to it do not carry over to later calls.
     */
    public ItemStack func_222128_h() {
        return new ItemStack(ModBlocks.FERTILIZE_MACHINE);
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return WaterfreeFarming.FERTILIZING;
    }
}
