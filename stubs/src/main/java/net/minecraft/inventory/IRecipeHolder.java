// Stand-in for Minecraft's IRecipeHolder: an inventory that remembers the recipes it used.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.IRecipe;

import javax.annotation.Nullable;

public interface IRecipeHolder {
    void func_193056_a(@Nullable IRecipe<?> recipe);

    @Nullable
    IRecipe<?> func_193055_i();

    void func_201560_d(PlayerEntity player);
}
