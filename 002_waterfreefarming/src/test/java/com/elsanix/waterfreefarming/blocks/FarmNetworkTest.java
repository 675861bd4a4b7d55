/*
 * Checks how redstone fertilized blocks link to a controller and harvest into it. Every test
 * starts from a controller with five redstone fertilized dirt blocks in a line to its east, after
 * five ticks of settling. The checks read each block's ACTIVE and direction properties and
 * calculateControllerPos. Removing and placing blocks shows links forming and breaking at once,
 * and a tick restoring those still reachable.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Redstone fertilized blocks link to a controller, harvest into it, and lose the link when it goes.
class FarmNetworkTest extends HostTest {
    /**
     * The controller sits at 0,1,0, so east(n) is n blocks east of it on the same level.
     */
    private final BlockPos controller = new BlockPos(0, 1, 0);

    private BlockPos east(int n) {
        return controller.func_177965_g(n);
    }

    /**
     * Reads whether the block currently counts as linked.
     */
    private boolean active(BlockPos pos) {
        return state(pos).func_177229_b(AbstractFarmElement.ACTIVE);
    }

    @BeforeEach
    void buildALine() {
        place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, controller);
        for (int n = 1; n <= 5; n++) place(ModBlocks.REDSTONE_FERTILIZED_DIRT, east(n));
        // Settles the links before each test.
        tick(5); // the fifth unlinks the line, the controller's scheduled tick links it again
    }

    @Test
    void farmElementsLinkToTheControllerAndHarvestIntoIt() {
        // Each linked block's EAST value equals its distance to the controller, so the link
        // reaches four blocks.
        for (int n = 1; n <= 4; n++) {
            assertTrue(active(east(n)), "east " + n);
            assertEquals(n, state(east(n)).func_177229_b(AbstractFarmElement.EAST));
            assertEquals(controller, ModBlocks.REDSTONE_FERTILIZED_DIRT.calculateControllerPos(world, east(n)));
        }
        assertFalse(active(east(5))); // out of reach
        // func_149750_m reads 1 for the linked fourth block and 0 for the unlinked fifth.
        assertEquals(1, ModBlocks.REDSTONE_FERTILIZED_DIRT.func_149750_m(state(east(4))));
        assertEquals(0, ModBlocks.REDSTONE_FERTILIZED_DIRT.func_149750_m(state(east(5))));

        // Blocks placed right beside the controller link at once, with no tick needed, and record
        // distance 1 in their own direction.
        BlockPos west = place(ModBlocks.REDSTONE_FERTILIZED_SAND, controller.func_177985_f(1));
        BlockPos south = place(ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED, controller.func_177970_e(1));
        assertEquals(1, state(west).func_177229_b(AbstractFarmElement.WEST));
        assertEquals(1, state(south).func_177229_b(AbstractFarmElement.SOUTH));
        assertTrue(active(west) && active(south));

        // Cane on east 3, cactus on the west block and a ripe crop on the south block are each set
        // two high where needed.
        world.func_175656_a(east(3).func_177984_a(), Blocks.field_196608_cF.func_176223_P());
        world.func_175656_a(east(3).func_177981_b(2), Blocks.field_196608_cF.func_176223_P());
        world.func_175656_a(west.func_177984_a(), Blocks.field_150434_aF.func_176223_P());
        world.func_175656_a(west.func_177981_b(2), Blocks.field_150434_aF.func_176223_P());
        world.func_175656_a(south.func_177984_a(), Blocks.field_150464_aj.func_176223_P().func_206870_a(CropsBlock.AGE, 7));
        tick(1);
        ControllerTileEntity inventory = (ControllerTileEntity) world.func_175625_s(controller);
        // One tick fills the first three slots, in no fixed order, so only membership is checked.
        List<Item> harvested = Arrays.asList(inventory.func_70301_a(0).func_77973_b(), inventory.func_70301_a(1).func_77973_b(), inventory.func_70301_a(2).func_77973_b());
        assertTrue(harvested.containsAll(Arrays.asList(Items.SUGAR_CANE, Items.CACTUS, Items.WHEAT)), harvested.toString());
        // Only the cane's top is taken, and its root remains.
        assertSame(Blocks.field_150350_a, block(east(3).func_177981_b(2)));
        assertSame(Blocks.field_196608_cF, block(east(3).func_177984_a()));
    }

    @Test
    void aBlockBesideASecondControllerLinksToItThoughItsOtherNeighbourIsOutOfReach() {
        // The fifth block is one step from the new controller at east 6, so placing that
        // controller links it straight away.
        place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, east(6));
        assertTrue(active(east(5)));
        assertEquals(east(6), ModBlocks.REDSTONE_FERTILIZED_DIRT.calculateControllerPos(world, east(5)));
    }

    @Test
    void removingTheControllerUnlinksAllAndPuttingItBackLinksThemAgain() {
        // Destroying the controller unlinks all four at once, with no tick.
        world.func_175655_b(controller, false);
        for (int n = 1; n <= 4; n++) assertFalse(active(east(n)), "east " + n);
        // A sand controller in the same spot relinks the line, so any controller variant will do.
        place(ModBlocks.CONTROLLER_FERTILIZED_SAND, controller);
        for (int n = 1; n <= 4; n++) assertTrue(active(east(n)), "east " + n);
    }

    @Test
    void removingTheLinkingBlockUnlinksTheOnesBehindIt() {
        // Breaking the second block unlinks the two beyond it at once.
        world.func_175655_b(east(2), false);
        assertFalse(active(east(3)));
        assertFalse(active(east(4)));
        // One tick also leaves the first block linked.
        tick(1); // the controller's tick links its neighbour again
        assertTrue(active(east(1)));
        // East 3 stays unlinked because nothing bridges the gap at east 2.
        assertFalse(active(east(3)));
    }
}
