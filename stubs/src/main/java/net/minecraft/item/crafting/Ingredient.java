// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts, from JSON ({"item": id} or a list of them)
// and to and from the network.
package net.minecraft.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> matchingStacks;

    private Ingredient(List<ItemStack> matchingStacks) {
        this.matchingStacks = matchingStacks;
    }

    public ItemStack[] getMatchingStacks() {
        return matchingStacks.toArray(new ItemStack[0]);
    }

    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        // An ingredient with no stacks matches nothing here, whereas the game's empty Ingredient
        // matches an empty stack.
        for (ItemStack match : matchingStacks) if (match.func_77973_b() == stack.func_77973_b()) return true;
        return false;
    }

    public static Ingredient func_199802_a(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<ItemStack> stacks = new ArrayList<>();
        if (json.isJsonObject()) {
            stacks.add(item(json.getAsJsonObject()));
        } else if (json.isJsonArray() && json.getAsJsonArray().size() > 0) {
            for (JsonElement e : json.getAsJsonArray()) {
                if (!e.isJsonObject()) throw new JsonSyntaxException("Expected item to be object");
                stacks.add(item(e.getAsJsonObject()));
            }
        } else {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        return new Ingredient(stacks);
    }

    private static ItemStack item(JsonObject json) {
        // Only "item" is read here, whereas the game's Ingredient also accepts a "tag" entry
        // naming an item tag.
        String id = JSONUtils.func_151200_h(json, "item");
        Item item = Registry.field_212630_s.func_218349_b(new ResourceLocation(id)).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + id + "'"));
        return new ItemStack(item);
    }

    public void func_199564_a(PacketBuffer buffer) {
        buffer.func_150787_b(matchingStacks.size());
        for (ItemStack stack : matchingStacks) buffer.func_150788_a(stack);
    }

    public static Ingredient func_199566_b(PacketBuffer buffer) {
        int size = buffer.func_150792_a();
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) stacks.add(buffer.func_150791_c());
        return new Ingredient(stacks);
    }
}
