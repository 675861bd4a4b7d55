// Stand-in for Minecraft's BlockItemUseContext: placing against a face puts the block beside it, facing from the player.
package net.minecraft.item;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

public class BlockItemUseContext extends ItemUseContext {
    public BlockItemUseContext(ItemUseContext context) {
        super(context.player, context.hand, context.hit);
    }

    @Override
    public BlockPos func_195995_a() {
        return hit.getPos().func_177972_a(hit.getFace());
    }

    public Direction func_195992_f() {
        return player.getHorizontalFacing();
    }
}
