// Stand-in for Minecraft's PlayerInventory: the player's 36 slots, the first nine the hotbar.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class PlayerInventory implements IInventory {
    public final PlayerEntity player;
    public final NonNullList<ItemStack> mainInventory = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public int currentItem;

    public PlayerInventory(PlayerEntity player) {
        this.player = player;
    }

    public ITextComponent func_145748_c_() {
        return new TranslationTextComponent("container.inventory");
    }

    public int func_70302_i_() {
        // 36 here, whereas the game's also counts four armour slots and the offhand, 41 in all.
        return mainInventory.size();
    }

    public boolean func_191420_l() {
        return mainInventory.stream().allMatch(ItemStack::func_190926_b);
    }

    public ItemStack func_70301_a(int index) {
        return mainInventory.get(index);
    }

    public ItemStack func_70298_a(int index, int count) {
        return mainInventory.get(index).func_190926_b() ? ItemStack.field_190927_a : mainInventory.get(index).split(count);
    }

    public ItemStack func_70304_b(int index) {
        return mainInventory.set(index, ItemStack.field_190927_a);
    }

    public void func_70299_a(int index, ItemStack stack) {
        mainInventory.set(index, stack);
    }

    public boolean func_70300_a(PlayerEntity player) {
        // Always true here, whereas the game's fails once the owner is removed or more than eight
        // blocks away.
        return true;
    }

    public void func_174888_l() {
        mainInventory.clear();
    }
}
