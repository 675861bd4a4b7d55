// Stand-in for Minecraft's SugarCaneBlock: a beach plant that stands on cane or on a block that sustains it (no water, no growth here).
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

public class SugarCaneBlock extends Block implements IPlantable {
    public SugarCaneBlock(Block.Properties properties) {
        super(properties);
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        return IPlantable.standsOn(this, worldIn, pos, true);
    }

    public PlantType getPlantType(IBlockReader world, BlockPos pos) {
        return PlantType.Beach;
    }
}
