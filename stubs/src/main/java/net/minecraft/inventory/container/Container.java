// Stand-in for Minecraft's Container: slots and tracked ints of an open GUI; Minecraft's shift-click merge, and the
// server side copying its changes to the client container each tick.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIntArray;
import net.minecraft.util.math.MathHelper;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public abstract class Container {
    public final List<Slot> field_75151_b = new ArrayList<>();
    public final int windowId;
    private final ContainerType<?> type;
    private final List<IIntArray> trackedArrays = new ArrayList<>();
    private final List<ItemStack> lastStacks = new ArrayList<>();
    private final List<Integer> lastInts = new ArrayList<>();
    // the client container that this server container keeps in step
    @Nullable
    public Container listener;

    protected Container(@Nullable ContainerType<?> type, int id) {
        this.type = type;
        this.windowId = id;
    }

    public ContainerType<?> getType() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected Slot func_75146_a(Slot slot) {
        slot.slotNumber = field_75151_b.size();
        field_75151_b.add(slot);
        lastStacks.add(ItemStack.field_190927_a);
        return slot;
    }

    protected void func_216961_a(IIntArray array) {
        trackedArrays.add(array);
        for (int i = 0; i < array.func_221478_a(); i++) lastInts.add(0);
    }

    protected static void func_216962_a(IInventory inventory, int minSize) {
        if (inventory.func_70302_i_() < minSize) throw new IllegalArgumentException("Container size " + inventory.func_70302_i_() + " is smaller than expected " + minSize);
    }

    protected static void func_216959_a(IIntArray array, int minSize) {
        if (array.func_221478_a() < minSize) throw new IllegalArgumentException("Container data count " + array.func_221478_a() + " is smaller than expected " + minSize);
    }

    public abstract boolean func_75145_c(PlayerEntity playerIn);

    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        return ItemStack.field_190927_a;
    }

    /**
     * Changes are copied straight into the listener container's slots and tracked ints, where
     * Minecraft sends them as packets to every registered listener.
     */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack stack = field_75151_b.get(i).func_75211_c();
            ItemStack last = lastStacks.get(i);
            if (!ItemStack.func_77970_a(last, stack) || last.func_77973_b() != stack.func_77973_b() || last.func_190916_E() != stack.func_190916_E()) {
                lastStacks.set(i, stack.func_77946_l());
                if (listener != null) listener.field_75151_b.get(i).func_75215_d(stack.func_77946_l());
            }
        }
        int id = 0;
        for (IIntArray array : trackedArrays) {
            for (int i = 0; i < array.func_221478_a(); i++, id++) {
                if (lastInts.get(id) != array.func_221476_a(i)) {
                    lastInts.set(id, array.func_221476_a(i));
                    if (listener != null) listener.func_75137_b(id, array.func_221476_a(i));
                }
            }
        }
    }

    public void func_75137_b(int id, int value) {
        for (IIntArray array : trackedArrays) {
            if (id < array.func_221478_a()) {
                array.func_221477_a(id, value);
                return;
            }
            id -= array.func_221478_a();
        }
    }

    // Minecraft's merge: first onto equal stacks, then into empty slots, from start (or end) on
    protected boolean func_75135_a(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean merged = false;
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = field_75151_b.get(i);
                ItemStack in = slot.func_75211_c();
                if (pass == 0 && !in.func_190926_b() && in.func_77969_a(stack) && ItemStack.func_77970_a(stack, in)) {
                    int max = Math.min(slot.getItemStackLimit(stack), stack.func_77976_d());
                    int moved = Math.min(stack.func_190916_E(), max - in.func_190916_E());
                    if (moved > 0) {
                        stack.func_190918_g(moved);
                        in.func_190917_f(moved);
                        slot.func_75218_e();
                        merged = true;
                    }
                } else if (pass == 1 && in.func_190926_b() && slot.func_75214_a(stack)) {
                    int max = Math.min(slot.getItemStackLimit(stack), stack.func_77976_d());
                    slot.func_75215_d(stack.split(max));
                    merged = true;
                    break;
                }
                if (stack.func_190926_b()) break;
                i += reverseDirection ? -1 : 1;
            }
        }
        return merged;
    }

    public static int func_178144_a(@Nullable TileEntity te) {
        if (!(te instanceof IInventory)) return 0;
        IInventory inv = (IInventory) te;
        float fill = 0.0F;
        boolean any = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (!stack.func_190926_b()) {
                fill += (float) stack.func_190916_E() / Math.min(inv.func_70297_j_(), stack.func_77976_d());
                any = true;
            }
        }
        fill /= inv.func_70302_i_();
        return MathHelper.func_76141_d(fill * 14.0F) + (any ? 1 : 0);
    }
}
