// Stand-in for Minecraft's LivingEntity: an entity that holds items.
package net.minecraft.entity;

import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    public LivingEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    // shows the breaking item's animation; nothing is drawn here
    public void func_213334_d(Hand hand) {
    }
}
