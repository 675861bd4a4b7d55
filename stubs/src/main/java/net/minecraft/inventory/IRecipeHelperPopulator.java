// Stand-in for Minecraft's IRecipeHelperPopulator: counts an inventory's stacks for the recipe book.
package net.minecraft.inventory;

import net.minecraft.item.crafting.RecipeItemHelper;

public interface IRecipeHelperPopulator {
    void func_194018_a(RecipeItemHelper helper);
}
