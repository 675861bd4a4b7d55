/*
 * Defines a fertilized-dirt soil block that is harvested with a shovel and sustains only one kind
 * of plant. It shares the controller variant's material, sound, strength values and soil rule, but
 * has no tick, inventory or screen.
 */
package com.elsanix.waterfreefarming.blocks;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;

public class FertilizedDirt extends Block {
    public FertilizedDirt() {
        super(Block.Properties.func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l)
                .func_200947_a(SoundType.field_185849_b).func_200948_a(0.5f, 2.5f));
        setRegistryName("fertilized_dirt");
    }

    @Override
    public int getHarvestLevel(BlockState state) {
        // Level 0 together with the shovel returned below lets the lowest tool tier harvest this
        // block.
        return 0;
    }

    @Nullable
    @Override
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }

    @Override
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing,
                                             IPlantable plantable) {
        // The plant state is read at pos offset by facing. The result is true only when its block
        // equals this single constant, so all other plants are refused.
        BlockState plant = plantable.getPlant(world,pos.func_177972_a(facing));
        if (plant.func_177230_c() == Blocks.field_196608_cF) return true;
        return false;

    }
}
