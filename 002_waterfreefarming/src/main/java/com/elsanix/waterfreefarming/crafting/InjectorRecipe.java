/*
 * Concrete injector recipe: it hands its id, group, ingredient, result, experience and inject time
 * to AbstractInjectorRecipe along with the type in injecting. It gives a one-item injector machine
 * stack from func_222128_h and names WaterfreeFarming.INJECTING as its serializer.
 */
package com.elsanix.waterfreefarming.crafting;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;

public class InjectorRecipe extends AbstractInjectorRecipe {
    public InjectorRecipe(ResourceLocation idIn, String groupIn, Ingredient ingredientIn, ItemStack resultIn, float experienceIn, int injectTimeIn) {
        super(injecting, idIn, groupIn, ingredientIn, resultIn, experienceIn, injectTimeIn);
    }

    public ItemStack func_222128_h() {
        return new ItemStack(ModBlocks.INJECTOR_MACHINE);
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return WaterfreeFarming.INJECTING;
    }
}
