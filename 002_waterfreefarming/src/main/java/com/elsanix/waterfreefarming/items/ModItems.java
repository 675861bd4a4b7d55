/*
 * Forge injects the registered detector and pipe items by these names, and both fields stay null
 * until then.
 */
package com.elsanix.waterfreefarming.items;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ObjectHolder;

public class ModItems {

    @ObjectHolder("waterfreefarming:detector")
    public static Item DETECTOR;

    @ObjectHolder("waterfreefarming:pipe")
    public static Item PIPE;

}
