/*
 * Uses the clay hoe, looked up in the Forge item registry by mod id and "clay_hoe", on the mod's
 * dirt kinds. It checks the tilled result, the hoe's damage, and what the block keeps or drops.
 * The redstone and controller kinds carry ACTIVE and EAST state that must hold after tilling. The
 * controller needs a sneaking player. The second test collects cases where the hoe passes and
 * takes no damage.
 */
package com.elsanix.waterfreefarming.items;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.AbstractFarmElement;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The clay hoe tills fertilized dirt, redstone fertilized dirt and controller fertilized dirt.
class ClayHoeTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 1, 0);

    /**
     * A new stack on each call, so damage from one test never carries over to another.
     */
    private static ItemStack hoe() {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(WaterfreeFarming.MODID, "clay_hoe")));
    }

    @Test
    void tillsTheThreeDirtKinds() {
        ItemStack hoe = hoe();
        world.func_175656_a(pos, ModBlocks.FERTILIZED_DIRT.func_176223_P());
        // Clicking the north face still tills, while the other test shows a click on the bottom
        // face passes. One till costs one damage point.
        assertEquals(ActionResultType.SUCCESS, use(hoe, pos, Direction.NORTH));
        assertSame(ModBlocks.FERTILIZED_DIRT_TILLED, block(pos));
        assertEquals(1, hoe.getDamage());

        // A controller with two redstone dirt blocks in a row beside it. After tilling the second
        // and ticking, it must keep ACTIVE and its EAST value of 2, and the first block stays
        // active.
        BlockPos controller = place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, new BlockPos(0, 1, 2));
        BlockPos first = place(ModBlocks.REDSTONE_FERTILIZED_DIRT, controller.func_177965_g(1));
        BlockPos second = place(ModBlocks.REDSTONE_FERTILIZED_DIRT, controller.func_177965_g(2));
        use(hoe, second, Direction.UP);
        tick(5);
        BlockState tilled = state(second);
        assertSame(ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED, tilled.func_177230_c());
        assertTrue(tilled.func_177229_b(AbstractFarmElement.ACTIVE));
        assertEquals(2, tilled.func_177229_b(AbstractFarmElement.EAST));
        assertTrue(state(first).func_177229_b(AbstractFarmElement.ACTIVE));

        ((ControllerTileEntity) world.func_175625_s(controller)).func_70299_a(0, new ItemStack(Items.SUGAR_CANE, 5));
        player.sneaking = true; // else the right-click opens the controller
        // Tilling the controller swaps its block entity. The five sugar cane put in slot 0 come
        // out as the first dropped stack, the new block entity is checked through func_191420_l,
        // and damage reaches 3: one for each of the three tills.
        use(hoe, controller, Direction.UP);
        assertSame(ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, block(controller));
        assertTrue(((ControllerTileEntity) world.func_175625_s(controller)).func_191420_l());
        assertEquals(5, droppedItems().get(0).func_190916_E());
        assertEquals(3, hoe.getDamage());
    }

    @Test
    void doesNothingFromBelowUnderABlockOrOnSand() {
        // Each refused use returns PASS and leaves the block unchanged. After four attempts
        // (bottom face, covered block, two sands) the damage is still 0.
        ItemStack hoe = hoe();
        world.func_175656_a(pos, ModBlocks.FERTILIZED_DIRT.func_176223_P());
        assertEquals(ActionResultType.PASS, use(hoe, pos, Direction.DOWN));
        // Once a block is set over it, even a click on the top face passes.
        world.func_175656_a(pos.func_177984_a(), Blocks.field_150348_b.func_176223_P());
        assertEquals(ActionResultType.PASS, use(hoe, pos, Direction.UP));
        assertSame(ModBlocks.FERTILIZED_DIRT, block(pos));

        // Neither the mod's fertilized sand nor the vanilla block next to it in the array can be
        // tilled.
        for (Block sand : new Block[] {ModBlocks.FERTILIZED_SAND, Blocks.field_150354_m}) {
            world.func_175656_a(pos.func_177970_e(2), sand.func_176223_P());
            assertEquals(ActionResultType.PASS, use(hoe, pos.func_177970_e(2), Direction.UP));
            assertSame(sand, block(pos.func_177970_e(2)));
        }
        assertEquals(0, hoe.getDamage());
    }
}
