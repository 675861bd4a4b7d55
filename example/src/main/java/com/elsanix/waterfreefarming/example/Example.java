package com.elsanix.waterfreefarming.example;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.AbstractFarmElement;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import java.util.List;
import java.util.stream.Collectors;

// The start of the mod on this machine: the host's part (loading, a world, a player, ticks) through the stand-in.
public class Example {
    private static final World world = new World(false);
    private static final ServerPlayerEntity player = new ServerPlayerEntity(world, 0.5D, 1.0D, 3.5D);

    public static void main(String[] args) throws Exception {
        ModLoader.load(WaterfreeFarming.class);
        System.out.println("Blocks: " + names(ForgeRegistries.BLOCKS));
        System.out.println("Items: " + names(ForgeRegistries.ITEMS));
        System.out.println("Tile entities: " + names(ForgeRegistries.TILE_ENTITIES));
        System.out.println("Containers: " + names(ForgeRegistries.CONTAINERS));
        System.out.println("Recipe serializers: " + names(ForgeRegistries.RECIPE_SERIALIZERS));
        for (IRecipe<?> recipe : World.RECIPES.getRecipes()) {
            System.out.println("Recipe " + recipe.func_199560_c() + " -> " + recipe.func_77571_b());
        }

        for (int x = -4; x <= 4; x++) {
            for (int z = -6; z <= 4; z++) world.func_175656_a(new BlockPos(x, 0, z), Blocks.field_150348_b.func_176223_P());
        }

        // the fertilize machine: dirt and bone meal in through the GUI, fertilized dirt out
        BlockPos fertilizer = place(ModBlocks.FERTILIZE_MACHINE, new BlockPos(0, 0, 0));
        System.out.println("Fertilize machine placed facing " + world.func_180495_p(fertilizer).func_177229_b(com.elsanix.waterfreefarming.blocks.FertilizeMachine.FACING));
    }

    // places a block item as the player does, on top of the block at below
    private static BlockPos place(IItemProvider item, BlockPos below) {
        player.setHeldItem(Hand.MAIN_HAND, new ItemStack(item));
        player.interactionManager.processRightClickBlock(Hand.MAIN_HAND, new BlockRayTraceResult(below, Direction.UP));
        return below.func_177984_a();
    }

    private static <T extends IForgeRegistryEntry<T>> String names(IForgeRegistry<T> registry) {
        List<String> names = registry.getValues().stream().map(v -> v.getRegistryName().toString())
                .filter(n -> n.startsWith(WaterfreeFarming.MODID)).collect(Collectors.toList());
        return names.size() + " " + names;
    }
}
