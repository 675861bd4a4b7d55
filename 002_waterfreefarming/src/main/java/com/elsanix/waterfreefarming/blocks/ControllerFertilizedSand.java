/*
 * Sand-based controller that harvests sugar cane or cactus standing on it. Each controller tick
 * looks at the block two above the sand and, for a SugarCaneBlock or CactusBlock, obtains one
 * ItemStack from that block's func_185473_a. The stack goes to the ControllerTileEntity at this
 * position. Only if it is accepted is the block at height two removed, which leaves the bottom
 * segment in place to keep growing. Plant support is limited to two fixed Blocks constants, and
 * interacting opens the tile entity's GUI.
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
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.network.NetworkHooks;

public class ControllerFertilizedSand extends AbstractController {


    public ControllerFertilizedSand() {
        super(Block.Properties.func_200949_a(Material.field_151595_p, MaterialColor.field_151658_d)
                .func_200947_a(SoundType.field_185855_h).func_200948_a(0.5f, 2.5f)
                .func_200951_a(7).func_200944_c());
        setRegistryName("controller_fertilized_sand");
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
        BlockState plant = plantable.getPlant(world,pos.func_177972_a(facing));
        plantable.getPlantType(world,pos.func_177972_a(facing));
        // Support is decided by the plant's block alone, compared against two specific Blocks
        // constants. Every other plant gets false.
        if (plant.func_177230_c() == Blocks.field_196608_cF) return true;
        if (plant.func_177230_c() == Blocks.field_150434_aF) return true;
        return false;

    }

    @Override
    public void controllerTick(BlockState state, World world, BlockPos pos, Random random) {
        boolean isHarvestable = false;
        // Tag set to "reed" or "cactus" below and read again further down to pick the branch.
        String topBlock = "";

        // Check if block on top is reed or cactus
        Block top = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();

        if (top instanceof SugarCaneBlock){
            isHarvestable = true;
            topBlock = "reed";
        } else if (top instanceof CactusBlock) {
            isHarvestable = true;
            topBlock = "cactus";
        }

        if (isHarvestable) {
            // Get tile entity
            ControllerTileEntity controllerLocal = (ControllerTileEntity) world.func_175625_s(pos);

            // Initially create the harvest block variable
            Block harvestBlock = null;

            // Fill out variables from values above
            if (topBlock == "reed") {
                harvestBlock = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
            } else if (topBlock == "cactus") {
                harvestBlock = world.func_180495_p(pos.func_177981_b(2)).func_177230_c();
            }

            // Cut reed or cactus

            ItemStack drops = harvestBlock.func_185473_a(world,pos.func_177981_b(2),world.func_180495_p(pos.func_177981_b(2)));

            // Try to put drops into local machine inventory
            int gotHarvested = controllerLocal.addItemStack(drops);


            // If got harvested
            if (gotHarvested!=-1){
                // Break the block
                world.func_175655_b(pos.func_177981_b(2),false);
            }
        }
    }

    @Override
    protected void interactWith(World worldIn, BlockPos pos, PlayerEntity player) {
        TileEntity tileEntity = worldIn.func_175625_s(pos);
        // The GUI opens only for a container-providing tile entity. The player cast requires a
        // server-side caller.
        if (tileEntity instanceof INamedContainerProvider) {
            NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider) tileEntity, tileEntity.func_174877_v());
        }
    }
}
