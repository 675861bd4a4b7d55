// Stand-in for Minecraft's LockableTileEntity: an inventory tile entity with a custom or default name that opens a container.
package net.minecraft.tileentity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import javax.annotation.Nullable;

public abstract class LockableTileEntity extends TileEntity implements IInventory, INamedContainerProvider {
    private ITextComponent customName;

    protected LockableTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public void func_213903_a(ITextComponent name) {
        this.customName = name;
    }

    protected abstract ITextComponent func_213907_g();

    public ITextComponent func_145748_c_() {
        return customName != null ? customName : func_213907_g();
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        // Minecraft keeps the name as component JSON; this stub keeps plain text.
        if (compound.contains("CustomName")) customName = new StringTextComponent(compound.func_74779_i("CustomName"));
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        if (customName != null) compound.func_74778_a("CustomName", customName.func_150254_d());
        return compound;
    }

    /**
     * Minecraft gives null for an unmatched lock; this stub has none and ignores the player.
     */
    @Nullable
    public Container createMenu(int id, PlayerInventory playerInventory, PlayerEntity player) {
        return func_213906_a(id, playerInventory);
    }

    protected abstract Container func_213906_a(int id, PlayerInventory player);
}
