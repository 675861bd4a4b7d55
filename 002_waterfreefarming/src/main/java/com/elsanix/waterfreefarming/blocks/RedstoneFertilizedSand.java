/*
 * Redstone-fertilized sand that, while ACTIVE, harvests the block two above it when that block is
 * sugar cane or cactus. It sends that block's item to the controller tile entity, then breaks the
 * block and leaves the segment planted directly on the sand. Plant support is decided by matching
 * the exact plant block. Light is cut to 0 while inactive. The state holds ACTIVE plus four side
 * values.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CactusBlock;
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

public class RedstoneFertilizedSand extends AbstractFarmElement {


    public RedstoneFertilizedSand() {
        super(Block.Properties
                .func_200949_a(Material.field_151595_p, MaterialColor.field_151658_d)
                .func_200947_a(SoundType.field_185855_h)
                .func_200948_a(0.5f, 2.5f)
                .func_200951_a(1)
                .func_200944_c()
        );
        // These are the same defaults as the tilled dirt, so nothing is harvested until ACTIVE is
        // set.
        func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(ACTIVE, false).func_206870_a(NORTH, 0).func_206870_a(SOUTH, 0).func_206870_a(WEST, 0).func_206870_a(EAST, 0));
        setRegistryName("redstone_fertilized_sand");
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
        // Light is given only while ACTIVE; otherwise the level is 0.
        return state.func_177229_b(ACTIVE) ? super.func_149750_m(state) : 0;
    }

    @Override
    public boolean canFarmElementSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        // The actual plant block at the neighbouring position on the given face is compared
        // against two vanilla blocks. Any other block returns false.
        BlockState plant = plantable.getPlant(world, pos.func_177972_a(facing));
        plantable.getPlantType(world, pos.func_177972_a(facing));
        if (plant.func_177230_c() == Blocks.field_196608_cF) {
            return true;
        } else if (plant.func_177230_c() == Blocks.field_150434_aF) {
            return true;
        } else return false;
    }

    @Override
    public void farmElementTick(BlockState state, World world, BlockPos pos, Random random) {
        if (state.func_177229_b(ACTIVE))
        {
            boolean isHarvestable = false;
            String topBlock = "";

            // The check looks at the second segment above the sand, so the segment rooted on this
            // block is never harvested and the plant can regrow.
            Block top = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
            // These are instanceof checks, so blocks that extend SugarCaneBlock or CactusBlock
            // also qualify.
            if (top instanceof SugarCaneBlock) {
                isHarvestable = true;
                topBlock = "reed";
            } else if (top instanceof CactusBlock) {
                isHarvestable = true;
                topBlock = "cactus";
            }


            if (isHarvestable){
                BlockPos controllerPos = calculateControllerPos(world, pos);
                ControllerTileEntity controllerLocal = ((ControllerTileEntity) world.func_175625_s(controllerPos));
                Block harvestBlock = null;
                if (topBlock == "reed") {
                    harvestBlock = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();

                } else if (topBlock == "cactus"){
                    harvestBlock = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
                }
                // The stack sent to the controller is the item that func_185473_a returns for the
                // block and state two above.
                ItemStack drops = harvestBlock.func_185473_a(world, pos.func_177981_b(2), world.func_180495_p(pos.func_177981_b(2)));
                int gotHarvested = controllerLocal.addItemStack(drops);
                // The segment is broken only when the controller did not return -1. It is broken
                // with drops off because its item already went to the controller.
                if (gotHarvested != -1) {
                    world.func_175655_b(pos.func_177981_b(2), false);
                }
            }
        }

    }

    protected void func_206840_a( StateContainer.Builder<Block, BlockState > builder )
    {
        // These are the five properties that the constructor's default state assigns.
        builder.func_206894_a( new IProperty[]{ ACTIVE, NORTH, SOUTH, WEST, EAST } );
    }
}
