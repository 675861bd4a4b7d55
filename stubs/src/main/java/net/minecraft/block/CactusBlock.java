// Stand-in for Minecraft's CactusBlock: a desert plant that stands on cactus or on a block that sustains it (no growth here).
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

public class CactusBlock extends Block implements IPlantable {
    public CactusBlock(Block.Properties properties) {
        super(properties);
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        return IPlantable.standsOn(this, worldIn, pos, true);
    }

    public PlantType getPlantType(IBlockReader world, BlockPos pos) {
        return PlantType.Desert;
    }
}
