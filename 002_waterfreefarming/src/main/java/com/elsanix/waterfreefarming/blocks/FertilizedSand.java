/*
 * Defines a soil block, dug with a shovel at the lowest tier, that lets only two particular
 * vanilla plant blocks take root on it.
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

public class FertilizedSand extends Block {

    public FertilizedSand() {
        super(Block.Properties.func_200949_a(Material.field_151595_p, MaterialColor.field_151658_d).func_200947_a(SoundType.field_185855_h).func_200948_a(0.5F, 2.5F));
        // This name must match the fertilized_sand holder in ModBlocks, or that static field is
        // never filled.
        this.setRegistryName("fertilized_sand");
    }

    /**
     * Tier 0 together with SHOVEL below means any shovel can harvest this block.
     */
    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.SHOVEL;
    }

    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        // Forge asks the soil whether the plant on the facing side may grow, and any block other
        // than the two compared below is refused.
        BlockState plant = plantable.getPlant(world, pos.func_177972_a(facing));
        if (plant.func_177230_c() == Blocks.field_150434_aF)
            return true;
        if (plant.func_177230_c() == Blocks.field_196608_cF)
            return true;

        return false;

    }
}
