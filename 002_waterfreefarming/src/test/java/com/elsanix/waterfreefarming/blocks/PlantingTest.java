/*
 * Sets each soil block at one spot and asks each of three plant blocks whether it could stand on
 * top of it, expecting yes exactly for the plants listed with that soil. Every check writes to the
 * same position in the world shared through HostTest, and each new soil replaces the last one.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.HostTest;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

// Sugar cane, cactus and crops stand on the fertilized blocks with no water.
class PlantingTest extends HostTest {

    @Test
    void plantsStandOnTheirFertilizedBlocksOnly() {
        Block cane = Blocks.field_196608_cF, cactus = Blocks.field_150434_aF, wheat = Blocks.field_150464_aj;
        // With no plants listed, all three plants must be refused on these two vanilla blocks,
        // which gives a baseline for the fertilized kinds below.
        check(Blocks.field_150346_d);
        check(Blocks.field_150354_m);
        check(ModBlocks.FERTILIZED_DIRT, cane);
        check(ModBlocks.REDSTONE_FERTILIZED_DIRT, cane);
        check(ModBlocks.CONTROLLER_FERTILIZED_DIRT, cane);
        check(ModBlocks.FERTILIZED_SAND, cane, cactus);
        check(ModBlocks.REDSTONE_FERTILIZED_SAND, cane, cactus);
        check(ModBlocks.CONTROLLER_FERTILIZED_SAND, cane, cactus);
        check(ModBlocks.FERTILIZED_DIRT_TILLED, wheat);
        check(ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED, wheat);
        check(ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, wheat);
    }

    /**
     * The soil goes to y=1, and each plant's placement test is asked for the position
     * pos.func_177984_a(). Any plant missing from growing must be refused: for FERTILIZED_SAND
     * with cane and cactus, wheat is expected to give false.
     */
    private void check(Block soil, Block... growing) {
        BlockPos pos = new BlockPos(0, 1, 0);
        world.func_175656_a(pos, soil.func_176223_P());
        List<Block> expected = Arrays.asList(growing);
        // These are the same three blocks as cane, cactus and wheat in the test, so each soil is
        // probed against all of them and not only against the plants listed for it.
        for (Block plant : new Block[] {Blocks.field_196608_cF, Blocks.field_150434_aF, Blocks.field_150464_aj}) {
            assertEquals(expected.contains(plant), plant.func_176223_P().func_196955_c(world, pos.func_177984_a()), plant + " on " + soil);
        }
    }
}
