// Stand-in for Minecraft's PlayerInteractionManager: a right-click on a block, as the server runs it:
// the block's onBlockActivated first (not when sneaking with an item in hand), else the held item's onItemUse.
package net.minecraft.server.management;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockRayTraceResult;

public class PlayerInteractionManager {
    private final ServerPlayerEntity player;

    public PlayerInteractionManager(ServerPlayerEntity player) {
        this.player = player;
    }

    public ActionResultType processRightClickBlock(Hand hand, BlockRayTraceResult hit) {
        BlockState state = player.field_70170_p.func_180495_p(hit.getPos());
        ItemStack stack = player.getHeldItem(hand);
        boolean skipBlock = player.sneaking && !stack.func_190926_b();
        if (!skipBlock && state.func_177230_c().func_220051_a(state, player.field_70170_p, hit.getPos(), player, hand, hit)) {
            return ActionResultType.SUCCESS;
        }
        return stack.func_190926_b() ? ActionResultType.PASS : stack.func_77973_b().func_195939_a(new ItemUseContext(player, hand, hit));
    }
}
