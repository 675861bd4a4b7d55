/*
 * Checks that the three tilled dirt kinds turn back into their untilled kind under a solid block.
 * One test sets a block on top of a tilled block that is already placed. The other places a tilled
 * block where a block is already above it. Each pair gets its own x position, two apart, so the
 * pairs don't share a neighbour.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.HostTest;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;

// A tilled block turns back into its untilled kind under a solid block.
class TilledBlocksTest extends HostTest {
    /**
     * Each row is {tilled, untilled}: the tests set index 0 and expect to find index 1.
     */
    private final Block[][] kinds = {
            {ModBlocks.FERTILIZED_DIRT_TILLED, ModBlocks.FERTILIZED_DIRT},
            {ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED, ModBlocks.REDSTONE_FERTILIZED_DIRT},
            {ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, ModBlocks.CONTROLLER_FERTILIZED_DIRT}};

    @Test
    void aSolidBlockOnTopTurnsTilledBlocksBack() {
        for (int i = 0; i < kinds.length; i++) {
            BlockPos pos = new BlockPos(i * 2, 1, 0);
            world.func_175656_a(pos, kinds[i][0].func_176223_P());
            // The block on top is set second, so the change to the untilled kind has to come from
            // the tilled block responding to what is set over it.
            world.func_175656_a(pos.func_177984_a(), Blocks.field_150346_d.func_176223_P());
            assertSame(kinds[i][1], block(pos));
        }
    }

    @Test
    void placingUnderASolidBlockPlacesTheUntilledKind() {
        for (int i = 0; i < kinds.length; i++) {
            BlockPos pos = new BlockPos(i * 2, 1, 0);
            // The cover goes in first, so place() finds the tilled kind already covered and must
            // put down the untilled kind.
            world.func_175656_a(pos.func_177984_a(), Blocks.field_150348_b.func_176223_P());
            place(kinds[i][0], pos);
            assertSame(kinds[i][1], block(pos));
            // No block was set over this second position, so the tilled kind must stay as it was
            // placed and acts as the control case.
            place(kinds[i][0], pos.func_177970_e(2));
            assertSame(kinds[i][0], block(pos.func_177970_e(2)));
        }
    }
}
