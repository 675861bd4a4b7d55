/*
 * Defines a block with no behaviour of its own: the constructor only configures it, passing the
 * mod's creative tab, the name "fertilized_dirt", the values 0.5 and 2.5, shovel harvest level 0
 * and a sound type.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.WaterfreeCreativeTab;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class FertilizedDirt extends Block {

    public FertilizedDirt(Material materialIn) {
        super(Material.field_151578_c);
        this.func_149647_a(WaterfreeCreativeTab.tabMyMod);
        this.func_149663_c("fertilized_dirt");
        this.func_149711_c(0.5F);
        this.func_149752_b(2.5F);
        this.setHarvestLevel("shovel", 0);
        this.func_149672_a(SoundType.field_185849_b);
    }
}
