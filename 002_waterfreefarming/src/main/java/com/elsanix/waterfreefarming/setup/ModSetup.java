package com.elsanix.waterfreefarming.setup;

import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

public class ModSetup {

    public ItemGroup itemGroup = new ItemGroup("waterfreefarming") {
        @Override
        //returns the item stack to be displayed in creative inventory tab
        public ItemStack func_78016_d() {
            return new ItemStack(ModBlocks.FERTILIZE_MACHINE);
        }
    };

    public static void init() {

    }
}
