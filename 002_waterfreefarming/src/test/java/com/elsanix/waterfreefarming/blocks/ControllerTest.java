/*
 * Checks the controllers' harvesting, one controller at a time on the stone floor from HostTest.
 * Each test places a controller, sets plant blocks straight into the world above it, and runs game
 * ticks. The checks then read the controller's nine slots and the blocks left standing. Besides
 * harvesting, the tests cover full slots blocking a harvest, item names, comparator output and
 * drops on breaking.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The controllers harvest the plants on them into their nine slots.
class ControllerTest extends HostTest {
    /**
     * The controller's spot, one block above the stone floor at y 0.
     */
    private final BlockPos pos = new BlockPos(0, 1, 0);

    /**
     * Looks the tile entity up fresh each time, so a call after the block is broken would not
     * return the old one.
     */
    private ControllerTileEntity controller() {
        return (ControllerTileEntity) world.func_175625_s(pos);
    }

    /**
     * Sets the plant block directly in the cells from one to height above the controller,
     * replacing whatever was there, with no growth or placement checks.
     */
    private void plant(Block plant, int height) {
        for (int i = 1; i <= height; i++) world.func_175656_a(pos.func_177981_b(i), plant.func_176223_P());
    }

    @Test
    void controllerFertilizedDirtHarvestsTheTopOfSugarCane() {
        place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, pos);
        // With cane two high, a single tick harvests only the top block and leaves one cane
        // standing as the root.
        plant(Blocks.field_196608_cF, 2);
        tick(1);
        assertSame(Items.SUGAR_CANE, controller().func_70301_a(0).func_77973_b());
        assertEquals(1, controller().func_70301_a(0).func_190916_E());
        assertSame(Blocks.field_150350_a, block(pos.func_177981_b(2)));
        assertSame(Blocks.field_196608_cF, block(pos.func_177984_a()));
    }

    @Test
    void caneStacksUpUntilTheSlotsAreFull() {
        place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, pos);
        plant(Blocks.field_196608_cF, 2);
        tick(1);
        plant(Blocks.field_196608_cF, 2);
        tick(1);
        assertEquals(2, controller().func_70301_a(0).func_190916_E());
        assertTrue(controller().func_70301_a(1).func_190926_b());

        // Fills all nine slots with full stacks, so the next harvest has nowhere to go.
        for (int i = 0; i < 9; i++) controller().func_70299_a(i, new ItemStack(Items.DIRT, 64));
        plant(Blocks.field_196608_cF, 2);
        tick(1);
        // The top cane survives because the harvest is skipped when it cannot be stored.
        assertSame(Blocks.field_196608_cF, block(pos.func_177981_b(2)));
    }

    @Test
    void namedItemNamesTheControllerComparatorFollowsAndBreakingDrops() {
        place(new ItemStack(ModBlocks.CONTROLLER_FERTILIZED_DIRT).setDisplayName(new StringTextComponent("Cane Store")), pos);
        assertEquals("Cane Store", controller().func_145748_c_().func_150254_d());
        // An empty controller gives comparator output 0; two full stacks across the nine slots
        // give 4.
        assertEquals(0, ModBlocks.CONTROLLER_FERTILIZED_DIRT.func_180641_l(state(pos), world, pos));
        controller().func_70299_a(0, new ItemStack(Items.SUGAR_CANE, 64));
        controller().func_70299_a(1, new ItemStack(Items.SUGAR_CANE, 64));
        assertEquals(4, ModBlocks.CONTROLLER_FERTILIZED_DIRT.func_180641_l(state(pos), world, pos));

        // The false keeps the block's own drop out, so the 128 counted below are only the two
        // stored stacks of 64.
        world.func_175655_b(pos, false);
        assertEquals(128, droppedItems().stream().mapToInt(ItemStack::func_190916_E).sum());
    }

    @Test
    void controllerFertilizedSandHarvestsSugarCaneAndCactus() {
        place(ModBlocks.CONTROLLER_FERTILIZED_SAND, pos);
        plant(Blocks.field_196608_cF, 2);
        tick(1);
        // Cactus replaces the leftover cane at both heights, and the second tick harvests its top
        // into the next slot.
        plant(Blocks.field_150434_aF, 2);
        tick(1);
        assertSame(Items.SUGAR_CANE, controller().func_70301_a(0).func_77973_b());
        assertSame(Items.CACTUS, controller().func_70301_a(1).func_77973_b());
        assertSame(Blocks.field_150350_a, block(pos.func_177981_b(2)));
        assertSame(Blocks.field_150434_aF, block(pos.func_177984_a()));
    }

    @Test
    void controllerFertilizedDirtTilledHarvestsRipeCrops() {
        place(ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, pos);
        assertSame(ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, block(pos));
        world.func_175656_a(pos.func_177984_a(), Blocks.field_150464_aj.func_176223_P().func_206870_a(CropsBlock.AGE, 3));
        // Five ticks at age 3 harvest nothing, and the age stays at 3.
        tick(5);
        assertTrue(controller().func_191420_l());
        assertEquals(3, state(pos.func_177984_a()).func_177229_b(CropsBlock.AGE));

        // At age 7 one tick is enough to harvest.
        world.func_175656_a(pos.func_177984_a(), Blocks.field_150464_aj.func_176223_P().func_206870_a(CropsBlock.AGE, 7));
        tick(1);
        ItemStack harvested = controller().func_70301_a(0);
        assertSame(Items.WHEAT, harvested.func_77973_b()); // the crop's produce, not its seeds
        // The produce count varies between 1 and 3, and the crop is left replanted at age 0 rather
        // than removed.
        assertTrue(harvested.func_190916_E() >= 1 && harvested.func_190916_E() <= 3);
        assertEquals(0, state(pos.func_177984_a()).func_177229_b(CropsBlock.AGE));
    }
}
