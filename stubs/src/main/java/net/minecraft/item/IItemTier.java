// Stand-in for Minecraft's IItemTier: a tool material's durability.
package net.minecraft.item;

public interface IItemTier {
    int getMaxUses();
}
