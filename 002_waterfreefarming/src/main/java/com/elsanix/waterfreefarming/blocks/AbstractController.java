/*
 * Provides the shared block behaviour for farm controllers, while subclasses supply the
 * plant-support rule, the per-tick work and the player interaction. On each scheduled tick it runs
 * the subclass tick, then checks the four horizontal neighbours and asks each inactive
 * AbstractFarmElement to activate, so that element can record its offset to this controller. It
 * also creates a ControllerTileEntity, passes a stack's custom name to that entity on placement,
 * drops its inventory when replaced by a different block, and reports comparator output from the
 * same entity.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public abstract class AbstractController extends ContainerBlock {
    public AbstractController(Block.Properties properties) {
        super(properties);
    }

    //overrides vanilla function to check for growing surface
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        // The whole rule is delegated, so each subclass decides which plants its surface supports.
        return canControllerSustainPlant(state, world, pos, facing, plantable);
    }

    //how the controller checks if the growing surface can support a plant
    public abstract boolean canControllerSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable);

    @Override
    //runs the controller tick and activates inactive neighboring farm elements
    public void func_196267_b(BlockState state, World world, BlockPos pos, Random random) {
        // The subclass tick always runs first, and neighbour activation follows whatever it did.
        controllerTick(state, world, pos, random);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            //if it detects a farm element and its not active, it activates it
            if(world.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractFarmElement) {
                BlockState neighborState = world.func_180495_p(pos.func_177972_a(direction));
                AbstractFarmElement farmElement = (AbstractFarmElement) neighborState.func_177230_c();
                // Only inactive elements are activated, so an element that is already active keeps
                // its stored offsets even if they point at another controller.
                if (!farmElement.isActive(neighborState))
                    farmElement.activateFarmElement(world, pos.func_177972_a(direction));
            }
        }
    }

    //what the controller does in its onBlockTick
    public abstract void controllerTick(BlockState blockState, World world, BlockPos blockPos, Random random);

    @Override
    //activates on right-click
    public boolean func_220051_a(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        // interactWith runs only when field_72995_K is false, but true is returned either way.
        if(!worldIn.field_72995_K) {
            interactWith(worldIn, pos, player)
            ;
        }
        return true;
    }

    //what controllers do on player interaction
    protected abstract void interactWith(World world, BlockPos pos, PlayerEntity player);

    @Nullable
    @Override
    //creates respective controller tile entity
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        // Every subclass gets the same ControllerTileEntity type, so subclasses share one
        // inventory layout.
        return new ControllerTileEntity();
    }

    //renders the model
    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    //redstone lit particles
    @Override
    public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        double x = pos.func_177958_n() + 0.5D;
        // y lands between 1.0 and 1.4 above the block's base. For example, nextDouble() of 0.5
        // gives base + 1.2.
        double y = pos.func_177956_o() + 1D + rand.nextDouble() * 4.0D / 10.0D;
        double z = pos.func_177952_p() + 0.5D;
        // The offset lies in [-0.3, 0.3). The same value is added to x, y and z, so particles
        // shift along one diagonal.
        double offset = rand.nextDouble() * 0.6D - 0.3D;
        // Roughly one call in ten spawns a particle, although the random values above are drawn on
        // every call.
        if (rand.nextDouble() < 0.1D) {
            worldIn.func_195594_a(new RedstoneParticleData(1.0F, 0.2F, 0.0F, 1.0F), x + offset, y + offset, z + offset, 0.0D, 0.0D, 0.0D);
        }
    }

    //to set the controllers name
    @Override
    public void func_180633_a(World world, BlockPos blockPos, BlockState blockState, @Nullable LivingEntity entity, ItemStack itemStack) {
        // The name is copied only if func_82837_s is true for the stack, and only if a
        // ControllerTileEntity sits at the position.
        if (itemStack.func_82837_s()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            if (tileentity instanceof ControllerTileEntity) {
                ((ControllerTileEntity)tileentity).func_213903_a(itemStack.func_200301_q());
            }
        }

    }

    //drops inventory of controller
    @Override
    @SuppressWarnings("deprecation")
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // The inventory drops only when the block itself changes. A state change of the same block
        // keeps the contents.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = worldIn.func_175625_s(pos);
            if (tileentity instanceof ControllerTileEntity) {
                InventoryHelper.func_180175_a(worldIn, pos, (ControllerTileEntity)tileentity);
                worldIn.func_175666_e(pos, this);
            }

            // The superclass handling is also inside this branch, so same-block state changes skip
            // it entirely.
            super.func_196243_a(state, worldIn, pos, newState, isMoving);
        }
    }

    //used for comparator output
    @Override
    public boolean func_149740_M(BlockState state) {
        return true;
    }

    //comparator output
    @Override
    public int func_180641_l(BlockState blockState, World worldIn, BlockPos pos) {
        // The comparator level is computed by Container.func_178144_a from whatever tile entity is
        // at pos.
        return Container.func_178144_a(worldIn.func_175625_s(pos));
    }

}
