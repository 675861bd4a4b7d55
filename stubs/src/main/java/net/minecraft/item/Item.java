// Stand-in for Minecraft's Item: stack size, damage, group, container item and the use-on-block hook.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    // filled by the item registry from each BlockItem, read by Block.asItem
    public static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    private final ItemGroup group;
    private final int maxStackSize;
    private final int maxDamage;
    private final Item containerItem;

    public Item(Item.Properties properties) {
        this.group = properties.group;
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.containerItem = properties.containerItem;
    }

    public Item func_199767_j() {
        return this;
    }

    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }

    @Nullable
    public ItemGroup getGroup() {
        return group;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getBurnTime(ItemStack stack) {
        return -1;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return containerItem != null;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return containerItem == null ? ItemStack.field_190927_a : new ItemStack(containerItem);
    }

    @Override
    public String toString() {
        // Gives the full id, or "null" before registration, whereas the game's Item.toString gives
        // only the path of its registry name.
        return String.valueOf(getRegistryName());
    }

    public static class Properties {
        private ItemGroup group;
        private int maxStackSize = 64;
        private int maxDamage;
        private Item containerItem;

        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        public Properties maxStackSize(int size) {
            // No check here, whereas the game's Properties throws when a max damage is already
            // set.
            this.maxStackSize = size;
            return this;
        }

        public Properties maxDamage(int damage) {
            this.maxDamage = damage;
            return this;
        }

        public Properties containerItem(Item item) {
            this.containerItem = item;
            return this;
        }
    }
}
