/*
 * Holds nine item slots in a lootable container, opened through ControllerContainer. addItemStack
 * puts a stack into the first empty slot or merges it into the first fully compatible stack.
 * Saving and loading skip the item list whenever a loot table reference is handled instead.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.gui.container.ControllerContainer;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class ControllerTileEntity extends LockableLootTileEntity {

    private NonNullList<ItemStack> stacks;

    protected ControllerTileEntity(TileEntityType<?> tileEntityType) {
        super(tileEntityType);
        // Nine slots, matching the constant returned by func_70302_i_.
        stacks = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
    }

    public ControllerTileEntity() {
        this(ModBlocks.CONTROLLER_TILE_ENTITY);
    }


    @Override
    public int func_70302_i_() {
        return 9;
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : stacks) if (!stack.func_190926_b()) return false;
        return true;
    }

    /**
     * Scans slots in order and returns the index used, or -1. An empty slot wins as soon as it is
     * reached. A merge needs the same item, the same tag data and a combined count within the max
     * stack, and a stack is never split. For example, 60 plus 10 with a max of 64 is skipped.
     */
    public int addItemStack(ItemStack stack) {
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).func_190926_b()) {
                func_70299_a(i, stack);
                return i;
            }
            int combinedStackSize = stacks.get(i).func_190916_E() + stack.func_190916_E();
            // The combined size is computed before the match test but only used when the item and
            // tag checks pass.
            if (stacks.get(i).func_77969_a(stack) && ItemStack.func_77970_a(stacks.get(i), stack) && combinedStackSize <= stack.func_77976_d()) {
                ItemStack combinedStack = stacks.get(i).func_77946_l();
                combinedStack.func_190920_e(combinedStackSize);
                func_70299_a(i, combinedStack);
                return i;
            }
        }
        return -1;
    }

    @Override
    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.waterfreefarming.controller");
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        this.stacks = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        // When the compound carries a loot table reference, the slots stay empty instead of being
        // read.
        if (!this.func_184283_b(compound)) {
            ItemStackHelper.func_191283_b(compound, this.stacks);

        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        if (!this.func_184282_c(compound)) {
            ItemStackHelper.func_191282_a(compound, this.stacks);
        }
        return compound;
    }

    @Override
    protected NonNullList<ItemStack> func_190576_q() {return this.stacks;}

    @Override
    protected void func_199721_a(NonNullList<ItemStack> itemsIn) {
        this.stacks = itemsIn;
    }

    @Override
    protected Container func_213906_a(int id, PlayerInventory player) {
        return new ControllerContainer(id, player, this);
    }
}
