/*
 * Tilled redstone-fertilized dirt that, while its ACTIVE state is set, harvests a fully grown crop
 * standing directly on it into a controller tile entity and resets that crop to its default state.
 * Light output, plant support and harvesting all read the block state declared in func_206840_a.
 * That state holds ACTIVE plus four side values. Neighbour updates from above revert the block to
 * the untilled RedstoneFertilizedDirt once the block overhead is solid and not a fence gate.
 * Placement falls back to that untilled block in the same case.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.IProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.common.ToolType;

public class RedstoneFertilizedDirtTilled extends AbstractFarmElement {


    /**
     * Outline one sixteenth lower than a full cube: 16 wide, 15 high and 16 deep, in sixteenths of
     * a block.
     */
    protected static final VoxelShape SHAPE = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public RedstoneFertilizedDirtTilled() {
        super(Block.Properties
                .func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l)
                .func_200947_a(SoundType.field_185849_b)
                .func_200948_a(0.5f, 2.5f)
                .func_200951_a(1)
                .func_200944_c()
        );
        // ACTIVE starts false and every side value starts at 0, so a freshly placed block gives no
        // light and harvests nothing until something sets ACTIVE.
        func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(ACTIVE, false).func_206870_a(NORTH, 0).func_206870_a(SOUTH, 0).func_206870_a(WEST, 0).func_206870_a(EAST, 0));
        setRegistryName("redstone_fertilized_dirt_tilled");
    }

    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }

    @Override
    public int func_149750_m(BlockState state) {
        // While inactive, 0 overrides the base light level given in the constructor's properties.
        return state.func_177229_b(ACTIVE) ? super.func_149750_m(state) : 0;
    }

    @Override
    public boolean canFarmElementSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        // The plant type is asked at the neighbouring position on the given face. Only the Crop
        // type can return true; every other type returns false.
        PlantType type = plantable.getPlantType(world, pos.func_177972_a(facing));
        switch (type)
        {
            case Crop: return getBlock() == ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED;
            default: return false;
        }
    }

    @Override
    public void farmElementTick(BlockState state, World world, BlockPos pos, Random random) {
        // An inactive block does nothing on its tick.
        if (state.func_177229_b(ACTIVE))
        {
            boolean isCrop = false;

            // Only a CropsBlock, including any subclass, directly above counts. Any other block
            // leaves isCrop false and ends the tick.
            Block crops = world.func_180495_p(pos.func_177984_a()).func_177230_c();
            if (crops instanceof CropsBlock) {
                isCrop = true;
            }


            if (isCrop){
                BlockPos controllerPos = calculateControllerPos(world, pos);
                // The controller position comes from the shared AbstractFarmElement helper, and
                // the tile entity there receives the harvest.
                ControllerTileEntity controllerLocal = ((ControllerTileEntity) world.func_175625_s(controllerPos));
                BlockState cropsState = world.func_180495_p(pos.func_177984_a());
                CropsBlock newCrops = (CropsBlock) cropsState.func_177230_c();
                // Only a crop at maximum age is harvested; younger crops are left to keep growing.
                if (newCrops.func_185525_y(cropsState)) {
                    ItemStack drops = Block.func_220070_a(cropsState, (ServerWorld) world, pos.func_177984_a(), null).get(0);
                    // Only the first dropped stack is kept, and its count is replaced by 1 to 3.
                    // nextInt(3) yields 0, 1 or 2, so a roll of 2 gives 3 items.
                    drops.func_190920_e(random.nextInt(3) + 1);
                    System.out.println(drops.func_190916_E());
                    int gotHarvested = controllerLocal.addItemStack(drops);
                    // A return of -1 leaves the grown crop untouched, so it is tried again on a
                    // later tick.
                    if (gotHarvested != -1) {
                        // The crop is replanted by setting its default state in place rather than
                        // being removed.
                        world.func_175656_a(pos.func_177984_a(), newCrops.func_176223_P());
                    }
                }
            }
        }

    }

    protected void func_206840_a( StateContainer.Builder<Block, BlockState > builder )
    {
        // The constructor's default state sets all five of these properties, so each one must stay
        // registered here.
        builder.func_206894_a( new IProperty[]{ ACTIVE, NORTH, SOUTH, WEST, EAST } );
    }

    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState func_196271_a(BlockState stateIn, Direction facing, BlockState facingState, IWorld worldIn, BlockPos currentPos, BlockPos facingPos) {
        // Only updates from the block above matter. Once func_196260_a fails, the block turns back
        // into untilled dirt.
        if (facing == Direction.UP && !stateIn.func_196955_c(worldIn, currentPos)) {
            turnToRedstoneFertilizedDirt(stateIn, worldIn.func_201672_e(), currentPos );
        }

        return super.func_196271_a(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        BlockState aboveState = worldIn.func_180495_p(pos.func_177984_a());
        // Valid while the block above is not solid, or when it is a fence gate, which is accepted
        // even though it is solid.
        return !aboveState.func_185904_a().func_76220_a() || aboveState.func_177230_c() instanceof FenceGateBlock;
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // Placing this block under something solid yields plain RedstoneFertilizedDirt instead.
        return !this.func_176223_P().func_196955_c(context.func_195991_k(), context.func_195995_a()) ? ModBlocks.REDSTONE_FERTILIZED_DIRT.func_176223_P() : super.func_196258_a(context);
    }

    public static void turnToRedstoneFertilizedDirt(BlockState state, World worldIn, BlockPos pos) {
        // The untilled block's default state replaces this one, so ACTIVE and the side values are
        // not carried over.
        worldIn.func_175656_a(pos, func_199601_a(state, ModBlocks.REDSTONE_FERTILIZED_DIRT.func_176223_P(), worldIn, pos));

    }

}
