// Stand-in for Minecraft's CropsBlock: a crop aged 0 to 7 on a block that sustains it; it does not grow by itself here.
package net.minecraft.block;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

import java.util.Arrays;
import java.util.List;

public class CropsBlock extends Block implements IPlantable {
    public static final IntegerProperty AGE = IntegerProperty.func_177719_a("age", 0, 7);

    public CropsBlock(Block.Properties properties) {
        super(properties);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(AGE);
    }

    public boolean func_185525_y(BlockState state) {
        return state.func_177229_b(AGE) >= 7;
    }

    // wheat's loot table, the only crop here: ripe, wheat then seeds; else seeds
    @Override
    protected List<ItemStack> drops(BlockState state) {
        // This always gives one wheat and one seed; Minecraft can add up to three more seeds.
        return func_185525_y(state) ? Arrays.asList(new ItemStack(Items.WHEAT), new ItemStack(this)) : super.drops(state);
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        return IPlantable.standsOn(this, worldIn, pos, false);
    }

    public PlantType getPlantType(IBlockReader world, BlockPos pos) {
        return PlantType.Crop;
    }
}
