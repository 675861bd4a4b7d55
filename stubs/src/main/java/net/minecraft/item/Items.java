// Stand-in for Minecraft's Items: the vanilla items the mod and its tests use and the block items of the vanilla blocks.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new BlockItem(Blocks.field_150350_a, new Item.Properties()));
    public static final Item STONE = block("stone", Blocks.field_150348_b);
    public static final Item DIRT = block("dirt", Blocks.field_150346_d);
    public static final Item SAND = block("sand", Blocks.field_150354_m);
    public static final Item SUGAR_CANE = block("sugar_cane", Blocks.field_196608_cF);
    public static final Item CACTUS = block("cactus", Blocks.field_150434_aF);
    public static final Item field_151014_N = block("wheat_seeds", Blocks.field_150464_aj);
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    /**
     * A plain Item here, so unlike the game's bone meal it grows nothing when used.
     */
    public static final Item field_196106_bc = register("bone_meal", new Item(new Item.Properties()));
    public static final Item field_151137_ax = register("redstone", new Item(new Item.Properties()));
    public static final Item field_151133_ar = register("bucket", new Item(new Item.Properties().maxStackSize(16)));
    /**
     * A plain Item here, so unlike the game's BucketItem it places no water.
     */
    public static final Item field_151131_as = register("water_bucket", new Item(new Item.Properties().maxStackSize(1).containerItem(field_151133_ar)));

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(item.setRegistryName(new ResourceLocation(name)));
        return item;
    }
}
