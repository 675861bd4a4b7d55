/*
 * Runs the mod end to end from main: loads WaterfreeFarming, prints how many blocks, items, tile
 * entities, containers and recipe serializers it registered and each recipe, and lays a stone
 * floor. It then drives one shared ServerWorld and ServerPlayerEntity through the fertilize
 * machine, the injector machine, a controller farm and the controller's screen, printing what each
 * step leaves. The helpers place, rightClick, give, slot and tick all act on those two static
 * fields, so each step sees the blocks, inventories and open container left by the one before. The
 * steps must keep this order: the injector is fed the fertilized dirt taken from the fertilize
 * machine, and the farm is built from the redstone dirt taken from the injector.
 */
package com.elsanix.waterfreefarming.example;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.AbstractFarmElement;
import com.elsanix.waterfreefarming.blocks.FertilizeMachine;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import java.util.ArrayList;
import java.util.List;

// The start of the mod on this machine: does the host's part (loading, a world, ticks) and plays the mod as a player.
public class Example {
    private static final World world = new ServerWorld();
    private static final ServerPlayerEntity player = new ServerPlayerEntity(world, 0.5D, 1.0D, 3.5D);

    public static void main(String[] args) throws Exception {
        ModLoader.load(WaterfreeFarming.class); // as Forge calls the @Mod class
        // count keeps only entries in the mod's namespace, so the vanilla blocks and items
        // registered under minecraft: are left out.
        System.out.println("Loaded: " + count(ForgeRegistries.BLOCKS) + " blocks, " + count(ForgeRegistries.ITEMS) + " items, "
                + count(ForgeRegistries.TILE_ENTITIES) + " tile entities, " + count(ForgeRegistries.CONTAINERS) + " containers, "
                + count(ForgeRegistries.RECIPE_SERIALIZERS) + " recipe serializers");
        // Prints each recipe's id, the first stack matching its first ingredient and its result; a
        // recipe with no ingredients, or an ingredient matching no stack, would throw here.
        for (IRecipe<?> recipe : World.RECIPES.getRecipes()) {
            System.out.println("Recipe " + recipe.func_199560_c() + ": " + recipe.func_192400_c().get(0).getMatchingStacks()[0] + " -> " + recipe.func_77571_b());
        }
        // Stone at y 0 from x -4 to 4 and z -6 to 4 lies under every position main places a block
        // on, since place clicks the top of the block below.
        for (int x = -4; x <= 4; x++) {
            for (int z = -6; z <= 4; z++) world.func_175656_a(new BlockPos(x, 0, z), Blocks.field_150348_b.func_176223_P());
        }

        // the fertilize machine: dirt and bone meal shift-clicked in through its GUI
        BlockPos fertilizer = place(ModBlocks.FERTILIZE_MACHINE, new BlockPos(0, 1, 0));
        System.out.println("Fertilize machine placed, facing " + world.func_180495_p(fertilizer).func_177229_b(FertilizeMachine.FACING));
        give(9, new ItemStack(Items.DIRT, 2));
        give(10, new ItemStack(Items.field_196106_bc));
        rightClick(fertilizer, ItemStack.field_190927_a);
        // Player main slots 9 and 10 sit at container slots 3 and 4, after the machine's slots 0
        // to 2, so these shift-clicks move the dirt and the bone meal into the machine.
        player.openContainer.func_82846_b(player, 3);
        player.openContainer.func_82846_b(player, 4);
        // One tick lets the machine take its first items, so LIT reads as working.
        world.tick();
        System.out.println("Fertilize machine working: lit=" + world.func_180495_p(fertilizer).func_177229_b(FertilizeMachine.LIT));
        tick(400);
        System.out.println("Fertilize machine output after 400 ticks: " + slot(fertilizer, 2) + ", fuel left: " + slot(fertilizer, 1));
        // Shift-clicking container slot 2, the output, moves it into the player's inventory, where
        // slot 8 is read next.
        player.openContainer.func_82846_b(player, 2);
        System.out.println("Taken by the player: " + player.field_71071_by.func_70301_a(8) + ", experience orbs worth " + experience());

        // the injector machine: the fertilized dirt with a pipe, a detector and redstone
        BlockPos injector = place(ModBlocks.INJECTOR_MACHINE, new BlockPos(2, 1, 0));
        give(11, new ItemStack(ModItems.PIPE));
        give(12, new ItemStack(ModItems.DETECTOR));
        give(13, new ItemStack(Items.field_151137_ax));
        rightClick(injector, ItemStack.field_190927_a);
        // The injector has five slots, so main slot i sits at container slot 5 + i − 9: slots 11
        // to 13 are container slots 7 to 9, and hotbar slot 8 is container slot 40.
        for (int index = 7; index <= 9; index++) player.openContainer.func_82846_b(player, index);
        player.openContainer.func_82846_b(player, 40); // the fertilized dirt from the hotbar
        // 400 ticks cover two 200-tick outputs.
        tick(400);
        System.out.println("Injector machine output after 400 ticks: " + slot(injector, 4) + ", pipe/detector/redstone left: "
                + slot(injector, 0).func_190916_E() + "/" + slot(injector, 1).func_190916_E() + "/" + slot(injector, 2).func_190916_E());
        // Shift-clicks the injector's output slot 4; the stack then read from player slot 8 feeds
        // both soil placements below.
        player.openContainer.func_82846_b(player, 4);
        ItemStack redstoneDirt = player.field_71071_by.func_70301_a(8);
        System.out.println("Taken by the player: " + redstoneDirt);

        // a farm: a controller with the two redstone fertilized dirt beside it, sugar cane and a crop on them
        BlockPos controller = place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, new BlockPos(0, 1, -4));
        // func_177965_g(1) and (2) give the positions one and two blocks east of the controller,
        // both over the stone floor.
        BlockPos caneSoil = place(redstoneDirt, controller.func_177965_g(1));
        BlockPos cropSoil = place(redstoneDirt, controller.func_177965_g(2));
        // Two sugar cane blocks, one above the other, stand on caneSoil.
        place(Items.SUGAR_CANE, caneSoil.func_177984_a());
        place(Items.SUGAR_CANE, caneSoil.func_177981_b(2));
        // Right-clicks the crop soil holding the mod's clay_hoe, looked up by its id, and prints
        // the state it leaves.
        rightClick(cropSoil, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(WaterfreeFarming.MODID, "clay_hoe"))));
        System.out.println("Clay hoe used: " + world.func_180495_p(cropSoil));
        place(Items.field_151014_N, cropSoil.func_177984_a());
        // the stand-in grows no crops, so the wheat is ripened by hand
        world.func_175656_a(cropSoil.func_177984_a(), world.func_180495_p(cropSoil.func_177984_a()).func_206870_a(CropsBlock.AGE, 7));
        // Five ticks for the farm to act on both soils before they are read.
        tick(5);
        for (BlockPos soil : new BlockPos[] {caneSoil, cropSoil}) {
            BlockState state = world.func_180495_p(soil);
            System.out.println(state.func_177230_c().getRegistryName() + " at " + soil + ": active=" + state.func_177229_b(AbstractFarmElement.ACTIVE)
                    + ", linked to " + ModBlocks.REDSTONE_FERTILIZED_DIRT.calculateControllerPos(world, soil));
        }
        // Prints 2 while the block two above caneSoil is still sugar cane, else 1, then the
        // wheat's current age.
        System.out.println("Sugar cane left standing: " + (world.func_180495_p(caneSoil.func_177981_b(2)).func_177230_c() == Blocks.field_196608_cF ? 2 : 1)
                + ", wheat age now: " + world.func_180495_p(cropSoil.func_177984_a()).func_177229_b(CropsBlock.AGE));
        List<ItemStack> held = new ArrayList<>();
        // Collects the non-empty stacks among controller slots 0 to 8.
        for (int i = 0; i < 9; i++) if (!slot(controller, i).func_190926_b()) held.add(slot(controller, i));
        System.out.println("Controller holds: " + held);

        // the controller's GUI
        rightClick(controller, ItemStack.field_190927_a);
        // The empty-hand right-click opened the controller's screen, read back as the Minecraft
        // instance's currentScreen; it is drawn once at mouse 0,0 with partial tick 0, and each
        // recorded draw is printed.
        Minecraft mc = Minecraft.func_71410_x();
        Screen screen = mc.currentScreen;
        System.out.println("Screen open: " + screen.getClass().getSimpleName() + " titled \"" + screen.getTitle().func_150254_d() + "\"");
        screen.func_73863_a(0, 0, 0.0F);
        mc.drawCalls.forEach(line -> System.out.println("  drew: " + line));
    }

    // places a block item as the player does, clicking the top of the block below pos
    private static BlockPos place(IItemProvider item, BlockPos pos) {
        // Wraps the item in a one-item stack.
        return place(new ItemStack(item), pos);
    }

    private static BlockPos place(ItemStack stack, BlockPos pos) {
        // Clicks the UP face of the block below; pos is returned whether or not a block was
        // placed, so callers can take offsets from it.
        rightClick(pos.down(), stack);
        return pos;
    }

    private static void rightClick(BlockPos pos, ItemStack held) {
        // Replaces whatever the main hand held, then sends the click as a hit on the UP face of
        // pos.
        player.setHeldItem(Hand.MAIN_HAND, held);
        player.interactionManager.processRightClickBlock(Hand.MAIN_HAND, new BlockRayTraceResult(pos, Direction.UP));
    }

    private static void give(int slot, ItemStack stack) {
        // Overwrites the player's inventory slot: 0 to 8 are the hotbar and 9 to 35 the main
        // inventory.
        player.field_71071_by.func_70299_a(slot, stack);
    }

    private static ItemStack slot(BlockPos pos, int index) {
        // Throws if the block at pos has no tile entity that is an IInventory.
        return ((IInventory) world.func_175625_s(pos)).func_70301_a(index);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    private static int experience() {
        // Sums the values of every experience orb in the world, including orbs spawned by earlier
        // steps.
        return world.entities.stream().filter(e -> e instanceof ExperienceOrbEntity).mapToInt(e -> ((ExperienceOrbEntity) e).getXpValue()).sum();
    }

    private static <T extends IForgeRegistryEntry<T>> long count(IForgeRegistry<T> registry) {
        // Counts only entries whose registry name is in the mod's namespace.
        return registry.getValues().stream().filter(v -> v.getRegistryName().getNamespace().equals(WaterfreeFarming.MODID)).count();
    }
}
