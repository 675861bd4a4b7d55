/*
 * A tilled, fertilized soil block that stands one pixel below a full cube, is harvested with a
 * shovel and sustains only crop-type plants. Whether it may exist depends on the block above. On
 * placement and on every change above, func_196260_a decides, and an invalid spot yields the
 * untilled fertilized dirt instead, through turnToFertilizedDirt.
 */
package com.elsanix.waterfreefarming.blocks;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.entity.Entity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.pathfinding.PathType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.common.ToolType;

public class FertilizedDirtTilled extends Block {

    /**
     * Spans the full 16 units on x and z but only 15 on y, so the top sits 1/16 below a full
     * block.
     */
    protected static final VoxelShape SHAPE = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public FertilizedDirtTilled() {
        super(Block.Properties.func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l).func_200947_a(SoundType.field_185849_b).func_200948_a(0.5F, 2.5F));
        this.setRegistryName("fertilized_dirt_tilled");
    }

    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }


    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        // The plant type is asked for at the neighbouring position in the given direction, where
        // the plant itself stands.
        PlantType type = plantable.getPlantType(world, pos.func_177972_a(facing));

        switch (type) {
            case Crop:
                // Only Crop plants pass, and only when this instance is the one registered as
                // ModBlocks.FERTILIZED_DIRT_TILLED; every other plant type gets false.
                return this.getBlock() == ModBlocks.FERTILIZED_DIRT_TILLED;
            default:
                return false;
        }
    }

    // Falling onto this block does not trample it, the fall deals its usual damage
    public void func_180658_a(World worldIn, BlockPos pos, Entity entityIn, float fallDistance) {
        super.func_180658_a(worldIn, pos, entityIn, fallDistance);
    }

    public boolean func_196266_a(BlockState state, IBlockReader worldIn, BlockPos pos, PathType type) {
        // Returning false for every path type marks the block as not passable to pathfinding.
        return false;
    }

    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }


    public BlockState func_196271_a(BlockState stateIn, Direction facing, BlockState facingState, IWorld worldIn, BlockPos currentPos, BlockPos facingPos) {
        // Only a change above matters; if the block now sitting there is solid and not a fence
        // gate, the soil reverts at once.
        if (facing == Direction.UP && !stateIn.func_196955_c(worldIn, currentPos)) {
            turnToFertilizedDirt(stateIn, worldIn.func_201672_e(), currentPos);
        }

        return super.func_196271_a(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        BlockState stateAbove = worldIn.func_180495_p(pos.func_177984_a());
        // Valid when the block above has a non-solid material, as air or a crop does, or is a
        // fence gate; a stone block above makes this false.
        return !stateAbove.func_185904_a().func_76220_a() || stateAbove.func_177230_c() instanceof FenceGateBlock;
    }


    public BlockState func_196258_a(BlockItemUseContext context) {
        // Placing into a spot already covered by a solid block yields plain fertilized dirt
        // instead of the tilled form.
        return !this.func_176223_P().func_196955_c(context.func_195991_k(), context.func_195995_a()) ? ModBlocks.FERTILIZED_DIRT.func_176223_P() : super.func_196258_a(context);
    }

    public static void turnToFertilizedDirt(BlockState state, World worldIn, BlockPos pos) {
        // nudgeEntitiesWithNewState lifts any entity standing on the 15-high surface so it is not
        // left inside the full-height dirt that replaces it.
        worldIn.func_175656_a(pos, func_199601_a(state, ModBlocks.FERTILIZED_DIRT.func_176223_P(), worldIn, pos));
    }
}
