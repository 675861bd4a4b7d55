/*
 * Checks the injector machine by placing it at pos with HostTest's place, writing its slots
 * directly, advancing the world with tick and reading slots, block-state properties and world
 * entities back. Slots 0, 1 and 2 hold the pipe, detector and redstone, slot 3 the fertilized
 * input and slot 4 the redstone output. An output takes 200 ticks, one of each ingredient is taken
 * as work begins, and a pipe keeps the machine working, with LIT true, for 600 ticks. Each test
 * places the machine itself and covers one area: timing, restarts, experience, comparator level,
 * save and load, rotation, drops or the item handler of each face.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.blocks.InjectorMachine;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The Injector Machine turns fertilized dirt or sand, a pipe, a detector and redstone into the redstone kind.
class InjectorMachineTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 1, 0);

    /**
     * Looks the tile entity up at pos on every call instead of keeping it, so it reads whatever
     * the world holds there now; the cast throws if the block at pos has no
     * InjectorMachineTileEntity.
     */
    private InjectorMachineTileEntity machine() {
        return (InjectorMachineTileEntity) world.func_175625_s(pos);
    }

    /**
     * Puts ingredients items each of pipe, detector and redstone into slots 0 to 2 and inputs of
     * input into slot 3, replacing what those slots held; no work has run when it returns.
     */
    private void fill(int ingredients, Item input, int inputs) {
        machine().func_70299_a(0, new ItemStack(ModItems.PIPE, ingredients));
        machine().func_70299_a(1, new ItemStack(ModItems.DETECTOR, ingredients));
        machine().func_70299_a(2, new ItemStack(Items.field_151137_ax, ingredients));
        machine().func_70299_a(3, new ItemStack(input, inputs)); // the input last, as a player often does
    }

    @Test
    void injectsFertilizedDirtThenSand() {
        place(ModBlocks.INJECTOR_MACHINE, pos);
        fill(2, ModBlocks.FERTILIZED_DIRT.func_199767_j(), 1);
        // After 199 ticks one of each ingredient is already taken (2 down to 1) and the machine is
        // lit, yet slot 4 is still empty; the 200th tick delivers the first redstone fertilized
        // dirt.
        tick(199);
        assertTrue(state(pos).func_177229_b(InjectorMachine.LIT));
        for (int slot = 0; slot < 3; slot++) assertEquals(1, machine().func_70301_a(slot).func_190916_E());
        assertTrue(machine().func_70301_a(4).func_190926_b());
        tick(1);
        assertSame(ModBlocks.REDSTONE_FERTILIZED_DIRT.func_199767_j(), machine().func_70301_a(4).func_77973_b());

        // Emptying the output and putting sand in starts a second 200-tick run on the pipe still
        // burning, so the sand is done at tick 400.
        machine().func_70304_b(4);
        machine().func_70299_a(3, new ItemStack(ModBlocks.FERTILIZED_SAND));
        tick(200);
        assertSame(ModBlocks.REDSTONE_FERTILIZED_SAND.func_199767_j(), machine().func_70301_a(4).func_77973_b());
        tick(201); // the pipe's 600 ticks are over
        // With no input left, LIT is false after tick 601, one tick past the 600 the pipe lasts.
        assertFalse(state(pos).func_177229_b(InjectorMachine.LIT));
    }

    @Test
    void anotherInputRestartsTheWork() {
        place(ModBlocks.INJECTOR_MACHINE, pos);
        fill(1, ModBlocks.FERTILIZED_DIRT.func_199767_j(), 1);
        // Swapping the input after 100 ticks throws that progress away: the sand needs a full 200
        // ticks more and is done at tick 300, where the dirt would have been done at 200.
        tick(100);
        machine().func_70299_a(3, new ItemStack(ModBlocks.FERTILIZED_SAND));
        tick(199);
        assertTrue(machine().func_70301_a(4).func_190926_b());
        tick(1);
        assertSame(ModBlocks.REDSTONE_FERTILIZED_SAND.func_199767_j(), machine().func_70301_a(4).func_77973_b());
    }

    @Test
    void takingTheOutputAwardsExperience() {
        place(ModBlocks.INJECTOR_MACHINE, pos);
        fill(2, ModBlocks.FERTILIZED_DIRT.func_199767_j(), 5);
        // Five outputs at 200 ticks each take 1000 ticks; one pipe lasts 600, so the second pipe
        // is taken too and slot 0 ends empty.
        tick(1100);
        assertEquals(5, machine().func_70301_a(4).func_190916_E());
        assertEquals(0, machine().func_70301_a(0).func_190916_E());

        // Right-clicking with an empty hand opens the machine's container; shift-clicking its slot
        // 4 moves all five outputs into the player's inventory slot 8, and the orbs spawned for
        // the five are worth 1 in total.
        use(ItemStack.field_190927_a, pos, Direction.UP);
        player.openContainer.func_82846_b(player, 4);
        assertEquals(5, player.field_71071_by.func_70301_a(8).func_190916_E());
        assertEquals(1, world.entities.stream().filter(e -> e instanceof ExperienceOrbEntity).mapToInt(e -> ((ExperienceOrbEntity) e).getXpValue()).sum());
    }

    @Test
    void comparatorDropsSaveAndRotation() {
        place(ModBlocks.INJECTOR_MACHINE, pos);
        fill(3, ModBlocks.FERTILIZED_DIRT.func_199767_j(), 2);
        // With slots holding 3, 3, 3 and 2 items and the output empty, the comparator level is 1.
        assertEquals(1, ModBlocks.INJECTOR_MACHINE.func_180641_l(state(pos), world, pos));
        tick(30);

        // Saving after 30 ticks and loading into a fresh tile entity must carry over the four
        // injectorData values, index 2 being the 30 ticks of progress, and the slot contents.
        CompoundNBT saved = machine().func_189515_b(new CompoundNBT());
        InjectorMachineTileEntity loaded = new InjectorMachineTileEntity();
        loaded.func_145839_a(saved);
        for (int i = 0; i < 4; i++) assertEquals(machine().injectorData.func_221476_a(i), loaded.injectorData.func_221476_a(i));
        assertEquals(30, loaded.injectorData.func_221476_a(2));
        // Each of slots 0 to 3 holds 2: the ingredients went from 3 to 2 when work began, and the
        // input is untouched since no output is done yet.
        for (int slot = 0; slot < 4; slot++) assertEquals(2, loaded.func_70301_a(slot).func_190916_E());

        assertEquals(Direction.WEST, ModBlocks.INJECTOR_MACHINE.func_185499_a(state(pos), Rotation.CLOCKWISE_90).func_177229_b(InjectorMachine.FACING));
        world.func_175655_b(pos, false);
        // Passing false turns off the block's own drop, so the 8 counted are the contents alone: 2
        // in each of slots 0 to 3.
        assertEquals(8, droppedItems().stream().mapToInt(ItemStack::func_190916_E).sum());
    }

    @Test
    void automationReachesOnlyTheSlotsOfEachSide() {
        place(ModBlocks.INJECTOR_MACHINE, pos);
        // Each face gets its own handler: WEST exposes the three ingredient slots, UP's slot 0
        // feeds machine slot 3 and DOWN's slot 0 reaches the output slot 4.
        IItemHandler side = machine().getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.WEST).orElse(null);
        IItemHandler top = machine().getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElse(null);
        IItemHandler bottom = machine().getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.DOWN).orElse(null);

        assertEquals(3, side.getSlots());
        assertTrue(side.insertItem(0, new ItemStack(ModItems.PIPE), false).func_190926_b());
        assertEquals(1, side.insertItem(1, new ItemStack(Items.DIRT), false).func_190916_E()); // the detector slot takes only injectables
        assertTrue(side.insertItem(1, new ItemStack(ModItems.DETECTOR), false).func_190926_b());
        assertTrue(top.insertItem(0, new ItemStack(ModBlocks.FERTILIZED_DIRT), false).func_190926_b());
        assertSame(ModBlocks.FERTILIZED_DIRT.func_199767_j(), machine().func_70301_a(3).func_77973_b());
        // DOWN takes nothing in: the one dirt comes back uninserted.
        assertEquals(1, bottom.insertItem(0, new ItemStack(ModBlocks.FERTILIZED_DIRT), false).func_190916_E());

        machine().func_70299_a(4, new ItemStack(ModBlocks.REDSTONE_FERTILIZED_DIRT, 2));
        // Extracting from DOWN slot 0 with a limit of 64 takes both items in machine slot 4.
        assertEquals(2, bottom.extractItem(0, 64, false).func_190916_E());
    }
}
