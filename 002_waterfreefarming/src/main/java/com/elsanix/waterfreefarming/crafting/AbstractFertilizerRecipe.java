/*
 * A single-ingredient recipe of a custom "fertilizing" type, together with the serializer that
 * builds it from datapack JSON and encodes it for the network. A recipe matches when its
 * ingredient accepts slot 0 of the inventory. Crafting hands out a copy of the stored result.
 * Besides group, ingredient and result, it carries an experience reward and a fertilizeTime. The
 * serializer produces instances through an injected factory, so the parsing code does not fix the
 * concrete recipe class.
 */
package com.elsanix.waterfreefarming.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.elsanix.waterfreefarming.WaterfreeFarming;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class AbstractFertilizerRecipe implements IRecipe<IInventory> {
    /**
     * This recipe type is registered under the name fertilizing when the class is first
     * initialised.
     */
    public static final IRecipeType<AbstractFertilizerRecipe> fertilizing = IRecipeType.func_222147_a("fertilizing");
    /**
     * The type comes from the constructor rather than the static constant, so a recipe reports
     * whatever type its factory supplied.
     */
    protected final IRecipeType<?> type;
    protected final ResourceLocation id;
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int fertilizeTime;

    public AbstractFertilizerRecipe(IRecipeType<?> typeIn, ResourceLocation idIn, String groupIn, Ingredient ingredientIn, ItemStack resultIn, float experienceIn, int fertilizeTimeIn) {
        this.type = typeIn;
        this.id = idIn;
        this.group = groupIn;
        this.ingredient = ingredientIn;
        this.result = resultIn;
        this.experience = experienceIn;
        this.fertilizeTime = fertilizeTimeIn;
    }

    public boolean func_192399_d() {
        return true;
    }

    public IRecipeSerializer<?> func_199559_b() {
        return WaterfreeFarming.FERTILIZING;
    }

    @Override
    public boolean func_77569_a(IInventory inv, World worldIn) {
        // Only slot 0 is tested; every other slot of the inventory is ignored.
        return this.ingredient.test(inv.func_70301_a(0));
    }

    public ItemStack func_77572_b(IInventory inv) {
        // A copy is returned, so whoever takes the output cannot alter the stored result.
        return this.result.func_77946_l();
    }

    public boolean func_194133_a(int width, int height) {
        // Reports that the recipe fits any grid size, because matching uses one slot rather than a
        // crafting grid.
        return true;
    }

    public NonNullList<Ingredient> func_192400_c() {
        // A new one-element list is built on each call, holding the single ingredient.
        NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
        ingredients.add(this.ingredient);
        return ingredients;
    }

    public float getExperience() {
        return this.experience;
    }

    @Override
    public ItemStack func_77571_b() {
        // This returns the stored stack itself, not a copy, so callers must not modify it.
        return this.result;
    }

    public String func_193358_e() {
        return this.group;
    }

    public int getFertilizeTime() {
        return this.fertilizeTime;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return this.id;
    }

    public IRecipeType<?> func_222127_g() {
        return this.type;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<AbstractFertilizerRecipe> {
        private static ResourceLocation NAME = new ResourceLocation("waterfreefarming", "fertilizing");
        private final int defaultFertilizeTime;
        /**
         * The factory turns the parsed values into a recipe instance and so decides its class and
         * type.
         */
        private final AbstractFertilizerRecipe.Serializer.IFactory<AbstractFertilizerRecipe> factory;

        public Serializer(AbstractFertilizerRecipe.Serializer.IFactory<AbstractFertilizerRecipe> factory, int defaultFertilizeTimeIn) {
            this.defaultFertilizeTime = defaultFertilizeTimeIn;
            this.factory = factory;
        }

        @Override
        public AbstractFertilizerRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {
            String group = JSONUtils.func_151219_a(json, "group", "");
            // The ingredient may be written either as a JSON array or as a single object. Both
            // shapes go to the same ingredient parser.
            JsonElement ingredientJson = JSONUtils.func_151202_d(json, "ingredient") ? JSONUtils.func_151214_t(json, "ingredient") : JSONUtils.func_152754_s(json, "ingredient");
            Ingredient ingredient = Ingredient.func_199802_a(ingredientJson);
            // A missing result stops parsing with a syntax error before any item lookup happens.
            if (!json.has("result")) {
                throw new JsonSyntaxException("Missing result, expected to find a string or object");
            } else {
                ItemStack itemstack;
                // An object result is read as a full item stack, which may include a count. A
                // string is looked up as an item id and yields one item, and an unregistered id
                // throws IllegalStateException.
                if (json.get("result").isJsonObject()) {
                    itemstack = ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "result"));
                } else {
                    String resultName = JSONUtils.func_151200_h(json, "result");
                    ResourceLocation resourcelocation = new ResourceLocation(resultName);
                    itemstack = new ItemStack(Registry.field_212630_s.func_218349_b(resourcelocation).orElseThrow(() -> {
                        return new IllegalStateException("Item: " + resultName + " does not exist");
                    }));
                }

                float experience = JSONUtils.func_151221_a(json, "experience", 0.0F);
                // A missing fertilizeTime falls back to the serializer's constructor argument.
                // With a default of 200, a JSON file without the key gives 200, while
                // "fertilizeTime": 100 gives 100. Experience defaults to 0.
                int fertilizeTime = JSONUtils.func_151208_a(json, "fertilizeTime", this.defaultFertilizeTime);
                return this.factory.create(recipeId, group, ingredient, itemstack, experience, fertilizeTime);
            }
        }

        @Override
        public AbstractFertilizerRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            // Fields are read in exactly the order func_199427_a_ writes them: group, ingredient,
            // result, experience, fertilizeTime. Changing one side alone shifts every later field.
            // The group string is read with a cap of 32767 characters.
            String group = buffer.func_150789_c(32767);
            Ingredient ingredient = Ingredient.func_199566_b(buffer);
            ItemStack itemstack = buffer.func_150791_c();
            float experience = buffer.readFloat();
            int fertilizeTime = buffer.func_150792_a();
            return this.factory.create(recipeId, group, ingredient, itemstack, experience, fertilizeTime);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, AbstractFertilizerRecipe recipe) {
            buffer.func_180714_a(recipe.group);
            recipe.ingredient.func_199564_a(buffer);
            buffer.func_150788_a(recipe.result);
            buffer.writeFloat(recipe.experience);
            // fertilizeTime is written as a variable-length int, matching the read on the other
            // side.
            buffer.func_150787_b(recipe.fertilizeTime);
        }

        /**
         * Lets each concrete recipe class hand its own constructor to the shared parsing and
         * packet code.
         */
        public interface IFactory<T extends AbstractFertilizerRecipe> {
            T create(ResourceLocation recipeId, String group, Ingredient ingredient, ItemStack result, float experience, int fertilizeTime);
        }
    }
}
