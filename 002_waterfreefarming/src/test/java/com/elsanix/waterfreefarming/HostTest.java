package com.elsanix.waterfreefarming;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.util.List;
import java.util.stream.Collectors;

// The host's part for the tests: the mod loaded once as Forge would, a stone floor, a player and game ticks.
public abstract class HostTest {
    protected World world;
    protected ServerPlayerEntity player;

    /**
     * Static, so the mod is loaded once per test class and not once per test.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(WaterfreeFarming.class);
    }

    @BeforeEach
    void newWorld() {
        // Each test gets a fresh world, so blocks, tile entities and dropped items never carry
        // over.
        world = new ServerWorld();
        // The stone floor spans -6 to 6 at y 0. Blocks placed at y 1 up to six blocks away, such
        // as east(6), have something below to click.
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) world.func_175656_a(new BlockPos(x, 0, z), Blocks.field_150348_b.func_176223_P());
        }
        // The player stands on the floor at (0.5, 1, 5.5).
        player = new ServerPlayerEntity(world, 0.5D, 1.0D, 5.5D);
    }

    // places a block item at pos as the player does, clicking the top of the block below
    protected BlockPos place(IItemProvider item, BlockPos pos) {
        return place(new ItemStack(item), pos);
    }

    protected BlockPos place(ItemStack stack, BlockPos pos) {
        // This clicks the top of pos.down(), so a block must already be below pos. It returns pos
        // whatever the click result.
        use(stack, pos.down(), Direction.UP);
        return pos;
    }

    // right-clicks the face of the block at pos holding the stack
    protected ActionResultType use(ItemStack stack, BlockPos pos, Direction face) {
        // The stack replaces whatever the player held in the main hand.
        player.setHeldItem(Hand.MAIN_HAND, stack);
        return player.interactionManager.processRightClickBlock(Hand.MAIN_HAND, new BlockRayTraceResult(pos, face));
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    protected BlockState state(BlockPos pos) {
        return world.func_180495_p(pos);
    }

    protected Block block(BlockPos pos) {
        return state(pos).func_177230_c();
    }

    protected List<ItemStack> droppedItems() {
        // Only ItemEntity entries count, so other entities in the world are ignored.
        return world.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).collect(Collectors.toList());
    }
}
