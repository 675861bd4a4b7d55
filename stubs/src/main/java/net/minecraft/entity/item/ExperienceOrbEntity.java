// Stand-in for Minecraft's ExperienceOrbEntity: an orb worth some experience, and how Minecraft splits an amount into orbs.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ExperienceOrbEntity extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
    private final int xpValue;

    public ExperienceOrbEntity(World world, double x, double y, double z, int xpValue) {
        super(world, x, y, z);
        this.xpValue = xpValue;
    }

    public int getXpValue() {
        return xpValue;
    }

    // the largest orb size not above the amount
    public static int func_70527_a(int amount) {
        for (int size : SIZES) if (amount >= size) return size;
        return 1;
    }
}
