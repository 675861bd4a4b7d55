// Stand-in for Minecraft's ItemGroup: a creative tab with its icon.
package net.minecraft.item;

public abstract class ItemGroup {
    private ItemStack icon;

    // the label names the tab's lang key; no tab is shown here
    public ItemGroup(String label) {
    }

    public abstract ItemStack func_78016_d();

    public ItemStack getIcon() {
        if (icon == null) icon = func_78016_d();
        return icon;
    }
}
