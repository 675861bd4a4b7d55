// Stand-in for Forge's IForgeBlock: the Forge block hooks the mod overrides; no block sustains plants unless it says so (no water here).
package net.minecraftforge.common.extensions;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;

import javax.annotation.Nullable;

public interface IForgeBlock {
    default Block getBlock() {
        return (Block) this;
    }

    /**
     * Forge's default checks the plant type instead, accepting for example sand under a Desert
     * plant.
     */
    default boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        return false;
    }

    default int getHarvestLevel(BlockState state) {
        return -1;
    }

    @Nullable
    default ToolType getHarvestTool(BlockState state) {
        return null;
    }

    default boolean hasTileEntity(BlockState state) {
        return this instanceof ITileEntityProvider;
    }

    @Nullable
    default TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_196283_a_(world) : null;
    }
}
