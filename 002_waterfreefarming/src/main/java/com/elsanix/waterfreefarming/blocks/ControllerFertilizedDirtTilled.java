/*
 * Tilled-soil controller block that harvests ripe crops growing on top of it. Each controller tick
 * checks the block directly above, and acts only when it is a CropsBlock that reports itself ripe.
 * It then takes one drop stack, gives it a random count of 1 to 3 and offers it to the
 * ControllerTileEntity at this position. When that inventory accepts the stack, the crop is reset
 * to its default state. Placement and neighbour updates replace this block with
 * CONTROLLER_FERTILIZED_DIRT whenever the space above fails the validity test in func_196260_a.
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
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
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
import net.minecraftforge.fml.network.NetworkHooks;

public class ControllerFertilizedDirtTilled extends AbstractController {

    /**
     * Box spans 0 to 16 on X and Z but only 0 to 15 on Y, one unit below a full block's height.
     */
    protected static final VoxelShape SHAPE = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public ControllerFertilizedDirtTilled() {
        super(Block.Properties.func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l)
                .func_200947_a(SoundType.field_185849_b).func_200948_a(0.5f, 2.5f)
                .func_200951_a(7).func_200944_c());
        setRegistryName("controller_fertilized_dirt_tilled");
    }

    @Override
    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    @Override
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }

    @Override
    public boolean canControllerSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing,
                                             IPlantable plantable) {
        // The plant type is looked up at the neighbouring position in the given facing direction,
        // not at pos itself.
        PlantType type = plantable.getPlantType(world,pos.func_177972_a(facing));

        switch (type) {
            case Crop:
                // Crops are accepted only when this block is the registered
                // CONTROLLER_FERTILIZED_DIRT_TILLED instance, so any other instance of this class
                // rejects them too.
                return this.getBlock() == ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED;
            // Every other plant type is refused.
            default:
                return false;
        }
    }

    @Override
    public void controllerTick(BlockState state, World world, BlockPos pos, Random random) {
        boolean isCrop = false;

        // Check if block on top is crop
        Block crops = world.func_180495_p(pos.func_177984_a()).func_177230_c();

        if (crops instanceof CropsBlock){
            isCrop = true;
        }

        // Nothing happens unless a CropsBlock sits directly above, so ordinary dirt ticks are
        // cheap.
        if (isCrop) {
            // Get tile entity
            ControllerTileEntity controllerLocal = (ControllerTileEntity) world.func_175625_s(pos);

            // Check if ripe

            BlockState cropsState = world.func_180495_p(pos.func_177984_a());
            CropsBlock newCrops = (CropsBlock) cropsState.func_177230_c();

            // Unripe crops are left alone and checked again on a later tick.
            if (!newCrops.func_185525_y(cropsState)) return;

            // Cut crop
            ItemStack drops = Block.func_220070_a(cropsState, (ServerWorld) world, pos.func_177984_a(), null).get(0);

            // Set a random drop count of 1 to 3
            drops.func_190920_e(random.nextInt(3)+1);

            System.out.println(drops.func_190916_E());

            // Try to put drops into local machine inventory
            int gotHarvested = controllerLocal.addItemStack(drops);

            // If got harvested
            if (gotHarvested!=-1){
                // Reset the crop to its initial state
                world.func_175656_a(pos.func_177984_a(),newCrops.func_176223_P());
            }
        }
    }

    @Override
    protected void interactWith(World worldIn, BlockPos pos, PlayerEntity player) {
        TileEntity tileEntity = worldIn.func_175625_s(pos);
        // The GUI opens only when the tile entity provides a container. Casting the player to
        // ServerPlayerEntity requires a server-side caller.
        if (tileEntity instanceof INamedContainerProvider) {
            NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider) tileEntity, tileEntity.func_174877_v());
        }
    }

    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // The same shape is returned for every state and selection context.
        return SHAPE;
    }

    public void func_180658_a(World worldIn, BlockPos pos, Entity entityIn, float fallDistance) {
        super.func_180658_a(worldIn, pos, entityIn, fallDistance);
    }

    public BlockState func_196271_a(BlockState stateIn, Direction facing, BlockState facingState, IWorld worldIn, BlockPos currentPos, BlockPos facingPos) {
        // Only a change on the UP side triggers the validity check. The conversion is written to
        // the world before the superclass result, which is based on the old state, is returned.
        if (facing == Direction.UP && !stateIn.func_196955_c(worldIn, currentPos)) {
            turnToControllerFertilizedDirt(stateIn, worldIn.func_201672_e(), currentPos);
        }

        return super.func_196271_a(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        BlockState blockstate = worldIn.func_180495_p(pos.func_177984_a());
        // Valid when the block above has non-solid material or is a fence gate. For example, air
        // above is valid, while a solid block above makes it invalid.
        return !blockstate.func_185904_a().func_76220_a() || blockstate.func_177230_c() instanceof FenceGateBlock;
    }

    public BlockState func_196258_a(BlockItemUseContext context) {
        // If the default state would be invalid at the target spot, the plain fertilized-dirt
        // controller is placed instead.
        return !this.func_176223_P().func_196955_c(context.func_195991_k(), context.func_195995_a()) ? ModBlocks.CONTROLLER_FERTILIZED_DIRT.func_176223_P() : super.func_196258_a(context);
    }

    public static void turnToControllerFertilizedDirt(BlockState state, World worldIn, BlockPos pos) {
        // The new state comes from func_199601_a, given the old state, world and position, and is
        // then written at pos.
        worldIn.func_175656_a(pos, func_199601_a(state, ModBlocks.CONTROLLER_FERTILIZED_DIRT.func_176223_P(), worldIn, pos));
    }
}
