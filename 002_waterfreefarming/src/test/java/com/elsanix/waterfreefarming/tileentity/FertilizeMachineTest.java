/*
 * Runs the Fertilize Machine tick by tick in HostTest's world. Slot 0 takes the input, slot 1 the
 * bone meal fuel and slot 2 the output, and one recipe takes 200 ticks. The tests cover the lit
 * state and light level, fuel use, a blocked or full output, experience when the output is taken,
 * comparator level and drops, saving and loading the counters, the item handlers for each side,
 * and how rotation and mirroring turn FACING. Each test places a fresh machine at pos and reaches
 * its block entity through machine().
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.blocks.FertilizeMachine;
import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The Fertilize Machine turns dirt or sand and bone meal into fertilized dirt or sand.
class FertilizeMachineTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 1, 0);

    /**
     * Looks the block entity up on each call, so it follows whatever stands at pos. The cast fails
     * if a different kind is there.
     */
    private FertilizeMachineTileEntity machine() {
        return (FertilizeMachineTileEntity) world.func_175625_s(pos);
    }

    private boolean lit() {
        return state(pos).func_177229_b(FertilizeMachine.LIT);
    }

    private static Item fertilizedDirt() {
        return ModBlocks.FERTILIZED_DIRT.func_199767_j();
    }

    @Test
    void fertilizesDirtThenSandWithBoneMeal() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        assertEquals(Direction.SOUTH, state(pos).func_177229_b(FertilizeMachine.FACING)); // the player looks north
        FertilizeMachineTileEntity machine = machine();
        machine.func_70299_a(1, new ItemStack(Items.field_196106_bc));
        machine.func_70299_a(0, new ItemStack(Items.DIRT));
        // Before any tick, func_149750_m gives 0. Once the machine is lit it gives 13.
        assertEquals(0, ModBlocks.FERTILIZE_MACHINE.func_149750_m(state(pos)));

        // At 199 ticks the recipe is one tick short: the bone meal is already used up from slot 1,
        // but slot 2 is still empty. The 200th tick produces the item.
        tick(199);
        assertTrue(lit());
        assertEquals(13, ModBlocks.FERTILIZE_MACHINE.func_149750_m(state(pos)));
        assertTrue(machine.func_70301_a(2).func_190926_b());
        assertTrue(machine.func_70301_a(1).func_190926_b()); // the bone meal burns
        tick(1);
        assertSame(fertilizedDirt(), machine.func_70301_a(2).func_77973_b());
        assertTrue(machine.func_70301_a(0).func_190926_b());

        // The sand goes in while fertilized dirt still fills slot 2. The output cannot take a
        // different item, so the sand waits until slot 2 is cleared.
        machine.func_70299_a(0, new ItemStack(Items.SAND));
        tick(200);
        assertEquals(1, machine.func_70301_a(0).func_190916_E()); // the output holds another item
        machine.func_70304_b(2);
        tick(200);
        assertSame(ModBlocks.FERTILIZED_SAND.func_199767_j(), machine.func_70301_a(2).func_77973_b());

        tick(200);
        assertFalse(lit()); // the fuel has burnt out with nothing left to do
    }

    @Test
    void anItemWithoutRecipeIsNotWorkedAndBurnsNoFuel() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        machine().func_70299_a(1, new ItemStack(Items.field_196106_bc));
        // Stone has no recipe, so the machine never lights and the single bone meal is still there
        // after 300 ticks.
        machine().func_70299_a(0, new ItemStack(Items.STONE));
        tick(300);
        assertFalse(lit());
        assertEquals(1, machine().func_70301_a(1).func_190916_E());
        assertTrue(machine().func_70301_a(2).func_190926_b());
    }

    @Test
    void outputGrowsToItsStackLimit() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        // Slot 2 starts at 63, one below 64. Within 600 ticks one dirt fills it to 64, and the
        // second dirt stays in slot 0 because the output is full.
        machine().func_70299_a(2, new ItemStack(fertilizedDirt(), 63));
        machine().func_70299_a(1, new ItemStack(Items.field_196106_bc));
        machine().func_70299_a(0, new ItemStack(Items.DIRT, 2));
        tick(600);
        assertEquals(64, machine().func_70301_a(2).func_190916_E());
        assertEquals(1, machine().func_70301_a(0).func_190916_E());
    }

    @Test
    void takingTheOutputAwardsTheRecipesExperience() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        machine().func_70299_a(1, new ItemStack(Items.field_196106_bc, 4));
        machine().func_70299_a(0, new ItemStack(Items.DIRT, 10));
        // Ten operations of 200 ticks fill exactly 2000 ticks, and four bone meal are enough fuel
        // for them.
        tick(2000);
        assertEquals(10, machine().func_70301_a(2).func_190916_E());

        use(ItemStack.field_190927_a, pos, Direction.UP);
        player.openContainer.func_82846_b(player, 2); // shift-click the output
        assertTrue(machine().func_70301_a(2).func_190926_b());
        // The ten items land in player inventory slot 8.
        assertEquals(10, player.field_71071_by.func_70301_a(8).func_190916_E());
        // Summing every orb in the world counts the award however many orbs carry it.
        int xp = world.entities.stream().filter(e -> e instanceof ExperienceOrbEntity).mapToInt(e -> ((ExperienceOrbEntity) e).getXpValue()).sum();
        assertEquals(2, xp); // 10 uses of 0.2
        // Taking the output also unlocks the fertilized_dirt recipe for the player.
        assertTrue(player.unlockedRecipes.contains(new ResourceLocation("waterfreefarming", "fertilized_dirt")));
    }

    @Test
    void comparatorFollowsTheContentsAndBreakingDropsThem() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        // The readings fit the vanilla fill formula: with 64 of 64 in one of three slots, 1 +
        // floor(14 × 1/3) = 5, and with two slots full, 1 + floor(14 × 2/3) = 10.
        assertEquals(0, ModBlocks.FERTILIZE_MACHINE.func_180641_l(state(pos), world, pos));
        machine().func_70299_a(0, new ItemStack(Items.STONE, 64));
        assertEquals(5, ModBlocks.FERTILIZE_MACHINE.func_180641_l(state(pos), world, pos));
        machine().func_70299_a(2, new ItemStack(fertilizedDirt(), 64));
        assertEquals(10, ModBlocks.FERTILIZE_MACHINE.func_180641_l(state(pos), world, pos));

        // After func_175655_b(pos, false) the block entity is gone, and the contents come out as
        // two dropped stacks totalling 128.
        world.func_175655_b(pos, false);
        assertNull(world.func_175625_s(pos));
        assertEquals(2, droppedItems().size());
        assertEquals(128, droppedItems().stream().mapToInt(ItemStack::func_190916_E).sum());
    }

    @Test
    void writeThenReadKeepsItemsFuelAndProgress() {
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        machine().func_70299_a(1, new ItemStack(Items.field_196106_bc, 3));
        machine().func_70299_a(0, new ItemStack(Items.DIRT, 5));
        tick(50);
        CompoundNBT saved = machine().func_189515_b(new CompoundNBT());
        FertilizeMachineTileEntity loaded = new FertilizeMachineTileEntity();
        loaded.func_145839_a(saved);
        for (int i = 0; i < 4; i++) assertEquals(machine().fertilizerData.func_221476_a(i), loaded.fertilizerData.func_221476_a(i));
        assertEquals(551, loaded.fertilizerData.func_221476_a(0));
        assertEquals(50, loaded.fertilizerData.func_221476_a(2));
        assertEquals(5, loaded.func_70301_a(0).func_190916_E());
        assertEquals(2, loaded.func_70301_a(1).func_190916_E());
        assertEquals(pos, loaded.func_174877_v());
    }

    @Test
    void automationReachesOnlyTheSlotsOfEachSide() {
        // Each face reaches one slot. Whatever a slot refuses comes back as the remainder returned
        // by insertItem, so a non-empty return means the item was rejected.
        place(ModBlocks.FERTILIZE_MACHINE, pos);
        IItemHandler top = handler(Direction.UP);
        IItemHandler side = handler(Direction.EAST);
        IItemHandler bottom = handler(Direction.DOWN);

        assertTrue(top.insertItem(0, new ItemStack(Items.field_196106_bc), false).func_190926_b());
        assertEquals(1, machine().func_70301_a(1).func_190916_E());
        assertEquals(1, top.insertItem(0, new ItemStack(Items.DIRT), false).func_190916_E()); // dirt is no fuel
        assertTrue(side.insertItem(0, new ItemStack(Items.DIRT, 2), false).func_190926_b());
        assertEquals(2, machine().func_70301_a(0).func_190916_E());
        assertEquals(1, bottom.insertItem(0, new ItemStack(fertilizedDirt()), false).func_190916_E()); // the output takes nothing

        machine().func_70299_a(2, new ItemStack(fertilizedDirt(), 3));
        // Extraction from the bottom takes from slot 2: all 3 items, even though 64 were asked
        // for.
        assertEquals(3, bottom.extractItem(0, 64, false).func_190916_E());
        assertTrue(machine().func_70301_a(2).func_190926_b());

        // After func_145843_s, the capability is reported absent, so a handler fetched before then
        // is not looked up again here.
        machine().func_145843_s();
        assertFalse(machine().getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).isPresent());
    }

    /**
     * orElse(null) turns an absent capability into null, so a missing side would fail at its first
     * use with a NullPointerException.
     */
    private IItemHandler handler(Direction side) {
        return machine().getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElse(null);
    }

    @Test
    void rotatingAndMirroringTurnTheFacing() {
        // From the default state, CLOCKWISE_90 must give EAST, LEFT_RIGHT must give SOUTH and
        // FRONT_BACK must leave NORTH. This holds only if the default FACING is NORTH.
        BlockState north = ModBlocks.FERTILIZE_MACHINE.func_176223_P();
        assertEquals(Direction.EAST, ModBlocks.FERTILIZE_MACHINE.func_185499_a(north, Rotation.CLOCKWISE_90).func_177229_b(FertilizeMachine.FACING));
        assertEquals(Direction.SOUTH, ModBlocks.FERTILIZE_MACHINE.func_185471_a(north, Mirror.LEFT_RIGHT).func_177229_b(FertilizeMachine.FACING));
        assertEquals(Direction.NORTH, ModBlocks.FERTILIZE_MACHINE.func_185471_a(north, Mirror.FRONT_BACK).func_177229_b(FertilizeMachine.FACING));
    }
}
