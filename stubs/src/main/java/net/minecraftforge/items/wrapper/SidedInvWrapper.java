// Stand-in for Forge's SidedInvWrapper: an item handler for one side of a sided inventory, through its own
// getSlotsForFace, canInsertItem, canExtractItem and setInventorySlotContents.
package net.minecraftforge.items.wrapper;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class SidedInvWrapper implements IItemHandler {
    private final ISidedInventory inv;
    private final Direction side;

    public SidedInvWrapper(ISidedInventory inv, Direction side) {
        this.inv = inv;
        this.side = side;
    }

    @SuppressWarnings("unchecked")
    public static LazyOptional<IItemHandler>[] create(ISidedInventory inv, Direction... sides) {
        LazyOptional<IItemHandler>[] handlers = new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            final Direction side = sides[i];
            handlers[i] = LazyOptional.of(() -> new SidedInvWrapper(inv, side));
        }
        return handlers;
    }

    public int getSlots() {
        return inv.func_180463_a(side).length;
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        // Forge treats a slot past this side's list as no slot and returns the stack unchanged;
        // this stub indexes the array directly and throws.
        int index = inv.func_180463_a(side)[slot];
        if (!inv.func_94041_b(index, stack) || !inv.func_180462_a(index, stack, side)) return stack;
        ItemStack existing = inv.func_70301_a(index);
        int limit = Math.min(stack.func_77976_d(), inv.func_70297_j_());
        if (!existing.func_190926_b() && (!existing.func_77969_a(stack) || !ItemStack.func_77970_a(existing, stack))) return stack;
        int room = limit - existing.func_190916_E();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.func_190916_E());
        if (!simulate) {
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(existing.func_190916_E() + moved);
            inv.func_70299_a(index, put);
            inv.func_70296_d();
        }
        ItemStack rest = stack.func_77946_l();
        rest.func_190918_g(moved);
        return rest.func_190926_b() ? ItemStack.field_190927_a : rest;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.field_190927_a;
        // Forge gives an empty stack for a slot past this side's list; this stub throws here too.
        int index = inv.func_180463_a(side)[slot];
        ItemStack inSlot = inv.func_70301_a(index);
        if (inSlot.func_190926_b() || !inv.func_180461_b(index, inSlot, side)) return ItemStack.field_190927_a;
        int taken = Math.min(inSlot.func_190916_E(), amount);
        if (simulate) {
            ItemStack copy = inSlot.func_77946_l();
            copy.func_190920_e(taken);
            return copy;
        }
        ItemStack out = inv.func_70298_a(index, taken);
        inv.func_70296_d();
        return out;
    }
}
