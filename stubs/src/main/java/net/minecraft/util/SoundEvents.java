// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft.util;

public class SoundEvents {
    public static final SoundEvent field_187715_dR = new SoundEvent(new ResourceLocation("block.furnace.fire_crackle"));
    public static final SoundEvent field_187693_cj = new SoundEvent(new ResourceLocation("item.hoe.till"));
}
