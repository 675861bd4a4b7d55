// Stand-in for Minecraft's ItemStack: an item, a count, a damage and a custom name; saved to NBT as id and count.
package net.minecraft.item;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Objects;
import java.util.function.Consumer;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null);

    private final Item item;
    private int count;
    private int damage;
    private ITextComponent displayName;

    public ItemStack(@Nullable IItemProvider item) {
        this(item, 1);
    }

    public ItemStack(@Nullable IItemProvider item, int count) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public void func_190917_f(int amount) {
        func_190920_e(count + amount);
    }

    public void func_190918_g(int amount) {
        func_190917_f(-amount);
    }

    public int func_77976_d() {
        return func_77973_b().getMaxStackSize();
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.displayName = displayName;
        return copy;
    }

    // takes up to amount off this stack into a new one
    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        ItemStack part = func_77946_l();
        part.func_190920_e(taken);
        func_190918_g(taken);
        return part;
    }

    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && item == other.item && damage == other.damage;
    }

    /**
     * Only damage and custom name are compared; Minecraft compares the stacks' whole NBT tags,
     * where both of these live.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        return a.damage == b.damage && Objects.equals(name(a), name(b));
    }

    private static String name(ItemStack stack) {
        return stack.displayName == null ? null : stack.displayName.func_150254_d();
    }

    public boolean func_82837_s() {
        return displayName != null;
    }

    public ITextComponent func_200301_q() {
        if (displayName != null) return displayName;
        ResourceLocation id = func_77973_b().getRegistryName();
        String kind = func_77973_b() instanceof BlockItem ? "block." : "item.";
        return new TranslationTextComponent(kind + id.getNamespace() + "." + id.getPath());
    }

    public ItemStack setDisplayName(@Nullable ITextComponent name) {
        this.displayName = name;
        return this;
    }

    public int getDamage() {
        return damage;
    }

    public int getBurnTime() {
        return func_77973_b().getBurnTime(this);
    }

    public boolean hasContainerItem() {
        return func_77973_b().hasContainerItem(this);
    }

    public ItemStack getContainerItem() {
        return func_77973_b().getContainerItem(this);
    }

    /**
     * Damage applies on either side and for any player here; Minecraft skips it in a client world
     * and for creative-mode players, and lets Unbreaking cancel some of it.
     */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (func_77973_b().getMaxDamage() <= 0) return;
        damage += amount;
        if (damage >= func_77973_b().getMaxDamage()) {
            onBroken.accept(entity);
            func_190918_g(1);
            damage = 0;
        }
    }

    public CompoundNBT write(CompoundNBT nbt) {
        nbt.func_74778_a("id", func_77973_b().getRegistryName().toString());
        // Count is written as an int, with Damage and Name beside it; Minecraft writes Count as a
        // byte and keeps damage and the name, as JSON text, inside a nested tag compound.
        nbt.func_74768_a("Count", func_190916_E());
        nbt.func_74768_a("Damage", damage);
        if (displayName != null) nbt.func_74778_a("Name", displayName.func_150254_d());
        return nbt;
    }

    public static ItemStack read(CompoundNBT nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        if (item == null) return field_190927_a;
        ItemStack stack = new ItemStack(item, nbt.func_74762_e("Count"));
        stack.damage = nbt.func_74762_e("Damage");
        if (nbt.contains("Name")) stack.displayName = new StringTextComponent(nbt.func_74779_i("Name"));
        return stack;
    }

    @Override
    public String toString() {
        return func_190916_E() + " " + func_77973_b();
    }
}
