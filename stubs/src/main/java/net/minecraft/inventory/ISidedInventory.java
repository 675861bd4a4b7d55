// Stand-in for Minecraft's ISidedInventory: which slots automation reaches from each side.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

import javax.annotation.Nullable;

public interface ISidedInventory extends IInventory {
    int[] func_180463_a(Direction side);

    boolean func_180462_a(int index, ItemStack itemStackIn, @Nullable Direction direction);

    boolean func_180461_b(int index, ItemStack stack, Direction direction);
}
