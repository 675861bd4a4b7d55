/*
 * Defines a farmland-like block that keeps a moisture value from 0 to 7 in its block state. That
 * value is also its metadata. func_180650_b reads the moisture and either drains it one step or
 * refills it to 7, depending on hasWater and a world check above the block. Neighbour updates turn
 * the block back into fertilized dirt once a solid block sits on top. Drops and the pick-block
 * stack come from fertilized dirt. Any BlockBush can grow on it, and other plantables only if they
 * are of the Crop type.
 */
package com.elsanix.waterfreefarming.blocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockFarmland;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TilledFertilizedDirt extends BlockFarmland {

    /**
     * The range 0 to 7 fits in three bits, which lets the metadata methods below store the
     * moisture value directly.
     */
    public static final PropertyInteger MOISTURE = PropertyInteger.func_177719_a("moisture", 0, 7);
    /**
     * A height of 0.9375 leaves the top one sixteenth below a full block; func_185496_a returns
     * this box for every state.
     */
    protected static final AxisAlignedBB FARMLAND_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.9375D, 1.0D);

    public TilledFertilizedDirt(Material materialIn) {
        this.func_149663_c("tilled_fertilized_dirt");
        // The default state starts at moisture 7, the maximum.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(MOISTURE, Integer.valueOf(7)));
        this.func_149675_a(true);
        this.func_149713_g(255);
        this.func_149711_c(0.5F);
        this.func_149752_b(2.5F);
        this.setHarvestLevel("shovel", 0);
        this.func_149672_a(SoundType.field_185849_b);
    }

    /**
     * Used to determine ambient occlusion and culling when rebuilding chunks for render
     */
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }

    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    public AxisAlignedBB func_185496_a(IBlockState blockState, IBlockAccess source, BlockPos pos){
        return FARMLAND_AABB;
    }

    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand)
    {
        int i = ((Integer)state.func_177229_b(MOISTURE)).intValue();

        // When this condition holds, moisture drops by one per call, so 3 becomes 2. At 0 the
        // block reverts to fertilized dirt, unless a plant it can sustain stands above it.
        if (!hasWater(worldIn, pos) && !worldIn.func_175727_C(pos.func_177984_a()))
        {
            if (i > 0)
            {
                worldIn.func_180501_a(pos, state.func_177226_a(MOISTURE, Integer.valueOf(i - 1)), 2);
            }
            else if (!hasCrops(worldIn, pos))
            {
                worldIn.func_175656_a(pos, ModBlocks.fertilizedDirt.func_176223_P());
            }
        }
        else if (i < 7)
        {
            // In the other case, moisture jumps straight back to 7 rather than rising one step at
            // a time.
            worldIn.func_180501_a(pos, state.func_177226_a(MOISTURE, Integer.valueOf(7)), 2);
        }
    }

    /**
     * Block's chance to react to an entity falling on it.
     */
    public void func_180658_a(World worldIn, BlockPos pos, Entity entityIn, float fallDistance)
    {
        //removed dirt turning behavior from farmland, kept the fall damage
        entityIn.func_180430_e(fallDistance, 1.0F);
    }

    /**
     * Checks that the block above is IPlantable and that this block's own canSustainPlant accepts
     * it when facing UP.
     */
    private boolean hasCrops(World worldIn, BlockPos pos)
    {
        Block block = worldIn.func_180495_p(pos.func_177984_a()).func_177230_c();
        return block instanceof IPlantable && canSustainPlant(worldIn.func_180495_p(pos), worldIn, pos, net.minecraft.util.EnumFacing.UP, (IPlantable)block);
    }

    /**
     * Ignores the world and the position, and returns true on every call.
     */
    private boolean hasWater(World worldIn, BlockPos pos)
    {
        return true;
    }

    /**
     * Turns back into fertilized dirt when a solid block sits on top.
     */
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
        // The superclass handling runs first. After that, a solid material directly above replaces
        // this block with the default state of fertilized dirt.
        super.func_189540_a(state, worldIn, pos, blockIn, fromPos);

        if (worldIn.func_180495_p(pos.func_177984_a()).func_185904_a().func_76220_a()) {
            worldIn.func_175656_a(pos, ModBlocks.fertilizedDirt.func_176223_P());
        }

    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_176225_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
        // The top face is always drawn. A side face is drawn only when the neighbour is not opaque
        // and is none of the three listed blocks, so two adjacent tilled fertilized dirt blocks
        // hide their shared faces. Other faces fall back to the superclass.
        switch (side) {
            case UP:
                return true;
            case NORTH:
            case SOUTH:
            case WEST:
            case EAST:
                IBlockState neighbourState = blockAccess.func_180495_p(pos.func_177972_a(side));
                Block block = neighbourState.func_177230_c();
                return !(neighbourState.func_185914_p()) && block != Blocks.field_150458_ak && block != Blocks.field_185774_da && block != ModBlocks.tilledFertilizedDirt
                        ;
            default:
                return super.func_176225_a(blockState, blockAccess, pos, side);
        }
    }
    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // Uses fertilized dirt's drop method with this block's default state, so the moisture
        // level has no effect on the drop.
        return ModBlocks.fertilizedDirt.func_180660_a(func_176223_P(), rand, fortune);
    }

    public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
        return new ItemStack(ModBlocks.fertilizedDirt);
    }

    /**
     * Convert the given metadata into a BlockState for this Block
     */
    public IBlockState func_176203_a(int meta)
    {
        // Masking with 7 keeps the low three bits, so meta 13 maps to moisture 5.
        return this.func_176223_P().func_177226_a(MOISTURE, Integer.valueOf(meta & 7));
    }

    /**
     * Convert the BlockState into the correct metadata value
     */
    public int func_176201_c(IBlockState state)
    {
        // Returns the moisture as metadata, which round-trips with func_176203_a for the values 0
        // to 7.
        return ((Integer)state.func_177229_b(MOISTURE)).intValue();
    }

    protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, new IProperty[] {MOISTURE});
    }
    public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable)
    {
        // The plant type is looked up at the neighbouring position in the given direction.
        EnumPlantType plantType = plantable.getPlantType(world, pos.func_177972_a(direction));

        // Every BlockBush is accepted before its type is checked, so the switch below only decides
        // for other plantables.
        if (plantable instanceof BlockBush) {
            return true;
        }

        switch (plantType)
        {
            // Crop plants are accepted only when this object is the registered
            // tilledFertilizedDirt instance; every other type is rejected.
            case Crop:      return this == ModBlocks.tilledFertilizedDirt;
            default:        return false;
        }
    }
}
