// Stand-in for Forge's IPlantable: a plant names its type and state; standsOn is the check the stand-in's plants share.
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public interface IPlantable {
    PlantType getPlantType(IBlockReader world, BlockPos pos);

    default BlockState getPlant(IBlockReader world, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        return state.func_177230_c() == this ? state : ((Block) this).func_176223_P();
    }

    // valid on a block whose canSustainPlant says so, or on its own kind where stacking is allowed
    static boolean standsOn(Block plant, IBlockReader world, BlockPos pos, boolean stacks) {
        BlockState soil = world.func_180495_p(pos.down());
        if (stacks && soil.func_177230_c() == plant) return true;
        return soil.func_177230_c().canSustainPlant(soil, world, pos.down(), Direction.UP, (IPlantable) plant);
    }
}
