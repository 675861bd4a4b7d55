// Stand-in for Minecraft's ItemUseContext: who uses which item on which block face.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

import javax.annotation.Nullable;

public class ItemUseContext {
    protected final PlayerEntity player;
    protected final Hand hand;
    protected final BlockRayTraceResult hit;

    public ItemUseContext(PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public World func_195991_k() {
        return player.field_70170_p;
    }

    public BlockPos func_195995_a() {
        return hit.getPos();
    }

    @Nullable
    public PlayerEntity func_195999_j() {
        return player;
    }

    public Direction func_196000_l() {
        return hit.getFace();
    }

    /**
     * The held item is looked up on each call; Minecraft's context keeps the stack that was held
     * when the context was made.
     */
    public ItemStack func_195996_i() {
        return player.getHeldItem(hand);
    }

    public Hand func_221531_n() {
        return hand;
    }
}
