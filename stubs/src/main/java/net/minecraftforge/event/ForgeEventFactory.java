// Stand-in for Forge's ForgeEventFactory: the fuel burn-time hook; no other mod listens here, so the time stands.
package net.minecraftforge.event;

import net.minecraft.item.ItemStack;

public class ForgeEventFactory {
    public static int getItemBurnTime(ItemStack stack, int burnTime) {
        return burnTime;
    }
}
