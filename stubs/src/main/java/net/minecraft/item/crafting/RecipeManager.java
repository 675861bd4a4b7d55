// Stand-in for Minecraft's RecipeManager: the loaded recipes, looked up by type and inventory or by id.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class RecipeManager {
    private final Map<ResourceLocation, IRecipe<?>> recipes = new LinkedHashMap<>();

    /**
     * Minecraft loads recipes from data packs; here each is added by hand, and a repeated id
     * replaces the earlier recipe.
     */
    public void add(IRecipe<?> recipe) {
        recipes.put(recipe.func_199560_c(), recipe);
    }

    public Collection<IRecipe<?>> getRecipes() {
        return recipes.values();
    }

    @SuppressWarnings("unchecked")
    public <C extends IInventory, T extends IRecipe<C>> Optional<T> func_215371_a(IRecipeType<T> type, C inventory, World world) {
        for (IRecipe<?> recipe : recipes.values()) {
            if (recipe.func_222127_g() == type && ((T) recipe).func_77569_a(inventory, world)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }

    public Optional<? extends IRecipe<?>> func_215367_a(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
