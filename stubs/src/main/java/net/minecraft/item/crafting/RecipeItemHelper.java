// Stand-in for Minecraft's RecipeItemHelper: counts the items on hand for the recipe book.
package net.minecraft.item.crafting;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import java.util.HashMap;
import java.util.Map;

public class RecipeItemHelper {
    public final Map<Item, Integer> counts = new HashMap<>();

    public void func_194112_a(ItemStack stack) {
        if (!stack.func_190926_b()) counts.merge(stack.func_77973_b(), stack.func_190916_E(), Integer::sum);
    }
}
