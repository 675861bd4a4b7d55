// Stand-in for Minecraft's IRecipeType: a named kind of recipe.
package net.minecraft.item.crafting;

public interface IRecipeType<T extends IRecipe<?>> {
    static <T extends IRecipe<?>> IRecipeType<T> func_222147_a(final String key) {
        return new IRecipeType<T>() {
            @Override
            public String toString() {
                return key;
            }
        };
    }
}
