/*
 * A randomly ticking, dimly lit soil block whose farm-element hooks accept only one kind of plant
 * and, while ACTIVE, harvest sugar cane into a controller. Each tick looks two blocks up and hands
 * that cane's item to the ControllerTileEntity found by calculateControllerPos. The cane is
 * removed only if the controller took the stack. When the block is tilled into its tilled variant,
 * its ACTIVE flag and four side values are copied across.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.SugarCaneBlock;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.item.ItemStack;
import net.minecraft.state.IProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;

public class RedstoneFertilizedDirt extends AbstractFarmElement {


    public RedstoneFertilizedDirt() {
        super(Block.Properties.func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l)
                .func_200947_a(SoundType.field_185849_b)
                .func_200948_a(0.5F, 2.5F)
                .func_200951_a(1)
                .func_200944_c());

        // Starts inactive with all four side values at 0.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(ACTIVE, false)
                .func_206870_a(NORTH, 0)
                .func_206870_a(SOUTH, 0)
                .func_206870_a(WEST, 0)
                .func_206870_a(EAST, 0));
        this.setRegistryName("redstone_fertilized_dirt");
    }

    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }

    public int func_149750_m(BlockState state) {
        return state.func_177229_b(ACTIVE) ? super.func_149750_m(state) : 0;
    }

    @Override
    public boolean canFarmElementSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        BlockState plant = plantable.getPlant(world, pos.func_177972_a(facing));
        plantable.getPlantType(world, pos.func_177972_a(facing));

        // Only the single Blocks constant compared here can grow on this soil; any other plant
        // gets false.
        if (plant.func_177230_c() == Blocks.field_196608_cF)
            return true;

        return false;
    }

    @Override
    public void farmElementTick(BlockState state, World world, BlockPos pos, Random random) {
        if (state.func_177229_b(ACTIVE)) {
            boolean isReed = false;
            // The cane at pos.up(1) stands on the soil itself; only the block one higher is
            // harvested, so the bottom stalk remains.
            Block blockAbove = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
            if (blockAbove instanceof SugarCaneBlock) {
                isReed = true;
            }
            if (isReed) {
                BlockPos controllerPos = calculateControllerPos(world, pos);
                ControllerTileEntity controllerLocal = (ControllerTileEntity) world.func_175625_s(controllerPos);
                SugarCaneBlock newReed = (SugarCaneBlock) world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
                // The stack taken is the block's own item, not its loot drops.
                ItemStack drops = newReed.func_185473_a(world, pos.func_177981_b(2),
                        world.func_180495_p(pos.func_177981_b(2)));
                int gotHarvested = controllerLocal.addItemStack(drops);
                // addItemStack returns -1 when the controller refuses the stack, and the cane is
                // then left standing; otherwise it is broken with no drops, since its item is
                // already stored.
                if (gotHarvested != -1) {
                    world.func_175655_b(pos.func_177981_b(2), false);
                }
            }
        }
    }



    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(new IProperty[]{ACTIVE, NORTH, SOUTH, WEST, EAST});
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Carry the active state over when the block is tilled
        if (state.func_177230_c() == ModBlocks.REDSTONE_FERTILIZED_DIRT && newState.func_177230_c() == ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED) {
            if(state.func_177229_b(ACTIVE)) {
                // Flag 3 notifies neighbours and sends the change to clients.
                worldIn.func_180501_a(pos, blockstateFromOnHoeUse(worldIn, state, pos), 3);
            }
        }
        super.func_196243_a(state, worldIn, pos, newState, isMoving);
    }

    public BlockState blockstateFromOnHoeUse(World worldIn, BlockState oldState, BlockPos pos) {
        // By the time onReplaced runs, the state read at pos is already the new tilled block, so
        // the old block's ACTIVE and four side values are laid onto it; the new block must declare
        // these same properties.
        return worldIn.func_180495_p(pos).func_206870_a(ACTIVE, oldState.func_177229_b(ACTIVE))
                .func_206870_a(NORTH, oldState.func_177229_b(NORTH))
                .func_206870_a(SOUTH, oldState.func_177229_b(SOUTH))
                .func_206870_a(WEST, oldState.func_177229_b(WEST))
                .func_206870_a(EAST, oldState.func_177229_b(EAST));
    }
}
