// Stand-in for Minecraft's BlockItem: places its block where the player aims, as getStateForPlacement says.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext useContext) {
        BlockItemUseContext context = new BlockItemUseContext(useContext);
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        if (world.func_180495_p(pos).func_185904_a().func_76220_a()) return ActionResultType.FAIL;
        BlockState state = block.func_196258_a(context);
        if (state == null || !state.func_196955_c(world, pos) || !world.func_180501_a(pos, state, 11)) return ActionResultType.FAIL;
        BlockState placed = world.func_180495_p(pos);
        ItemStack stack = context.func_195996_i();
        if (placed.func_177230_c() == state.func_177230_c()) {
            placed.func_177230_c().func_180633_a(world, pos, placed, context.func_195999_j(), stack);
        }
        // Always shrinks here, whereas the game's keeps the stack whole for creative players and
        // also plays the placing sound.
        stack.func_190918_g(1);
        return ActionResultType.SUCCESS;
    }
}
