// Stand-in for Minecraft's ItemTier: the stone tier's durability.
package net.minecraft.item;

public enum ItemTier implements IItemTier {
    STONE(131);

    private final int maxUses;

    ItemTier(int maxUses) {
        this.maxUses = maxUses;
    }

    public int getMaxUses() {
        return maxUses;
    }
}
