/*
 * Loads four of the mod's recipes from the recipe manager and checks their type, first ingredient,
 * result, experience and time. It then writes each one through its own serializer into a
 * PacketBuffer and reads it back for the same checks. A second test feeds hand-written JSON to the
 * two serializers to pin down optional fields, defaults and errors. A third shows which inventory
 * slot the injector recipe reads. The experience and time helpers choose an accessor by recipe
 * class.
 */
package com.elsanix.waterfreefarming.crafting;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.netty.buffer.Unpooled;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The recipes come from the mod's JSON through its serializers, and go to clients through a PacketBuffer and back.
class RecipesTest extends HostTest {

    @Test
    void recipesLoadFromJsonAndSurviveThePacketBuffer() {
        // All four recipes are expected to give one item, 0.2 experience and 200 ticks. The type
        // argument is the recipe-type object that func_222127_g() must return, compared by
        // identity.
        check("fertilized_dirt", AbstractFertilizerRecipe.fertilizing, Items.DIRT, ModBlocks.FERTILIZED_DIRT.func_199767_j());
        check("fertilized_sand", AbstractFertilizerRecipe.fertilizing, Items.SAND, ModBlocks.FERTILIZED_SAND.func_199767_j());
        check("redstone_fertilized_dirt", AbstractInjectorRecipe.injecting, ModBlocks.FERTILIZED_DIRT.func_199767_j(), ModBlocks.REDSTONE_FERTILIZED_DIRT.func_199767_j());
        check("redstone_fertilized_sand", AbstractInjectorRecipe.injecting, ModBlocks.FERTILIZED_SAND.func_199767_j(), ModBlocks.REDSTONE_FERTILIZED_SAND.func_199767_j());
    }

    /**
     * The raw IRecipeSerializer lets the write and read calls take the recipe without wildcard
     * capture, hence the suppressed warnings. Only ingredient 0 is probed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void check(String name, Object type, Item input, Item output) {
        IRecipe<?> recipe = World.RECIPES.func_215367_a(new ResourceLocation(WaterfreeFarming.MODID, name)).get();
        assertSame(type, recipe.func_222127_g());
        assertSame(output, recipe.func_77571_b().func_77973_b());
        assertEquals(1, recipe.func_77571_b().func_190916_E());
        assertTrue(recipe.func_192400_c().get(0).test(new ItemStack(input)));
        assertEquals(0.2F, experience(recipe));
        assertEquals(200, time(recipe));

        IRecipeSerializer serializer = recipe.func_199559_b();
        // Unpooled.buffer() grows as needed, so the write never runs out of room, and the read
        // consumes the bytes in the order they were written.
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        serializer.func_199427_a_(buffer, recipe);
        // The recipe's id is passed to the read call. The result must be a new object with the
        // same id, type, ingredient, output, experience and time.
        IRecipe<?> sent = serializer.func_199426_a_(recipe.func_199560_c(), buffer);
        assertNotSame(recipe, sent);
        assertEquals(recipe.func_199560_c(), sent.func_199560_c());
        assertSame(type, sent.func_222127_g());
        assertTrue(sent.func_192400_c().get(0).test(new ItemStack(input)));
        // This negative probe shows the ingredient was not widened on the way through, for example
        // into one that accepts anything.
        assertFalse(sent.func_192400_c().get(0).test(new ItemStack(Items.field_151137_ax)));
        assertSame(output, sent.func_77571_b().func_77973_b());
        assertEquals(1, sent.func_77571_b().func_190916_E());
        assertEquals(0.2F, experience(sent));
        assertEquals(200, time(sent));
    }

    @Test
    void jsonRulesOfTheSerializers() {
        // The ingredient may be a JSON array, in which case any listed item matches (sand here).
        // The result may be an object with a count. group and fertilizeTime are read, and
        // experience, left out, comes back as 0.0.
        AbstractFertilizerRecipe full = WaterfreeFarming.FERTILIZING.func_199425_a_(new ResourceLocation("test:full"), json(
                "{\"group\": \"g\", \"ingredient\": [{\"item\": \"minecraft:dirt\"}, {\"item\": \"minecraft:sand\"}],"
                        + " \"result\": {\"item\": \"waterfreefarming:fertilized_dirt\", \"count\": 3}, \"fertilizeTime\": 50}"));
        assertEquals("g", full.func_193358_e());
        assertTrue(full.func_192400_c().get(0).test(new ItemStack(Items.SAND)));
        assertEquals(3, full.func_77571_b().func_190916_E());
        assertEquals(50, full.getFertilizeTime());
        assertEquals(0.0F, full.getExperience());

        // Here the ingredient is a single object and the result a bare item-id string, which the
        // injector serializer must also accept.
        AbstractInjectorRecipe injecting = WaterfreeFarming.INJECTING.func_199425_a_(new ResourceLocation("test:inject"), json(
                "{\"ingredient\": {\"item\": \"minecraft:dirt\"}, \"result\": \"minecraft:sand\", \"injectTime\": 7}"));
        assertEquals(7, injecting.getInjectTime());

        // With no result key, the fertilizing serializer throws JsonSyntaxException with "Missing
        // result" in its message. For the injector serializer only the exception type is checked.
        JsonSyntaxException missing = assertThrows(JsonSyntaxException.class, () -> WaterfreeFarming.FERTILIZING.func_199425_a_(
                new ResourceLocation("test:none"), json("{\"ingredient\": {\"item\": \"minecraft:dirt\"}}")));
        assertTrue(missing.getMessage().contains("Missing result"));
        assertThrows(JsonSyntaxException.class, () -> WaterfreeFarming.INJECTING.func_199425_a_(
                new ResourceLocation("test:none"), json("{\"ingredient\": {\"item\": \"minecraft:dirt\"}}")));
        // A result id that names no registered item gives IllegalStateException instead, so a
        // missing result and an unknown one are told apart by exception type.
        assertThrows(IllegalStateException.class, () -> WaterfreeFarming.FERTILIZING.func_199425_a_(
                new ResourceLocation("test:unknown"), json("{\"ingredient\": {\"item\": \"minecraft:dirt\"}, \"result\": \"minecraft:nothing\"}")));
    }

    @Test
    void injectorRecipeMatchesTheInputSlotOfTheMachineOrASingleSlot() {
        IRecipe<?> recipe = World.RECIPES.func_215367_a(new ResourceLocation(WaterfreeFarming.MODID, "redstone_fertilized_dirt")).get();
        AbstractInjectorRecipe injector = (AbstractInjectorRecipe) recipe;
        // With five slots, an item in slot 0 alone does not match but one in slot 3 does, so the
        // recipe reads slot 3. A one-slot inventory is matched on its slot 0.
        Inventory machine = new Inventory(5);
        machine.func_70299_a(0, new ItemStack(ModBlocks.FERTILIZED_DIRT));
        assertFalse(injector.func_77569_a(machine, world));
        machine.func_70299_a(3, new ItemStack(ModBlocks.FERTILIZED_DIRT));
        assertTrue(injector.func_77569_a(machine, world));
        Inventory single = new Inventory(1);
        single.func_70299_a(0, new ItemStack(ModBlocks.FERTILIZED_DIRT));
        assertTrue(injector.func_77569_a(single, world));
    }

    /**
     * Any recipe that is not an AbstractFertilizerRecipe is cast to AbstractInjectorRecipe, so a
     * third recipe kind would throw ClassCastException here and in time().
     */
    private static float experience(IRecipe<?> recipe) {
        return recipe instanceof AbstractFertilizerRecipe ? ((AbstractFertilizerRecipe) recipe).getExperience() : ((AbstractInjectorRecipe) recipe).getExperience();
    }

    private static int time(IRecipe<?> recipe) {
        return recipe instanceof AbstractFertilizerRecipe ? ((AbstractFertilizerRecipe) recipe).getFertilizeTime() : ((AbstractInjectorRecipe) recipe).getInjectTime();
    }

    /**
     * getAsJsonObject throws IllegalStateException if the text parses to something other than a
     * JSON object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
