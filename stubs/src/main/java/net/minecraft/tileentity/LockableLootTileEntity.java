// Stand-in for Minecraft's LockableLootTileEntity: an inventory kept in a list, with Minecraft's loot-table hooks
// (no loot tables exist here, so a table is only carried through NBT).
package net.minecraft.tileentity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public abstract class LockableLootTileEntity extends LockableTileEntity {
    protected ResourceLocation lootTable;

    protected LockableLootTileEntity(TileEntityType<?> type) {
        super(type);
    }

    protected abstract NonNullList<ItemStack> func_190576_q();

    protected abstract void func_199721_a(NonNullList<ItemStack> itemsIn);

    /**
     * Minecraft also reads and writes a LootTableSeed; this stub keeps only the table name.
     */
    protected boolean func_184283_b(CompoundNBT compound) {
        if (!compound.contains("LootTable")) return false;
        lootTable = new ResourceLocation(compound.func_74779_i("LootTable"));
        return true;
    }

    protected boolean func_184282_c(CompoundNBT compound) {
        if (lootTable == null) return false;
        compound.func_74778_a("LootTable", lootTable.toString());
        return true;
    }

    /**
     * Minecraft rolls the loot table before a slot is read; this stub never does.
     */
    public ItemStack func_70301_a(int index) {
        return func_190576_q().get(index);
    }

    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = ItemStackHelper.func_188382_a(func_190576_q(), index, count);
        if (!stack.func_190926_b()) func_70296_d();
        return stack;
    }

    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(func_190576_q(), index);
    }

    public void func_70299_a(int index, ItemStack stack) {
        func_190576_q().set(index, stack);
        if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }

    public boolean func_70300_a(PlayerEntity player) {
        return field_145850_b.func_175625_s(field_174879_c) == this
                && player.func_70092_e(field_174879_c.func_177958_n() + 0.5D, field_174879_c.func_177956_o() + 0.5D, field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }

    public void func_174888_l() {
        func_190576_q().clear();
    }
}
