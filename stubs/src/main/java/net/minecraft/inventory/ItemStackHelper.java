// Stand-in for Minecraft's ItemStackHelper: take from a slot, and save or load a list of stacks with their slot numbers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;

import java.util.ArrayList;
import java.util.List;

public class ItemStackHelper {
    public static ItemStack func_188382_a(List<ItemStack> stacks, int index, int amount) {
        return index >= 0 && index < stacks.size() && !stacks.get(index).func_190926_b() && amount > 0 ? stacks.get(index).split(amount) : ItemStack.field_190927_a;
    }

    public static ItemStack func_188383_a(List<ItemStack> stacks, int index) {
        return index >= 0 && index < stacks.size() ? stacks.set(index, ItemStack.field_190927_a) : ItemStack.field_190927_a;
    }

    public static CompoundNBT func_191282_a(CompoundNBT tag, NonNullList<ItemStack> list) {
        List<CompoundNBT> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).func_190926_b()) {
                CompoundNBT item = list.get(i).write(new CompoundNBT());
                // Stored as an int here, whereas the game writes Slot as a byte and reads it back
                // masked to 0–255.
                item.func_74768_a("Slot", i);
                items.add(item);
            }
        }
        tag.putList("Items", items);
        return tag;
    }

    public static void func_191283_b(CompoundNBT tag, NonNullList<ItemStack> list) {
        for (CompoundNBT item : tag.getList("Items")) {
            int slot = item.func_74762_e("Slot");
            if (slot >= 0 && slot < list.size()) list.set(slot, ItemStack.read(item));
        }
    }
}
