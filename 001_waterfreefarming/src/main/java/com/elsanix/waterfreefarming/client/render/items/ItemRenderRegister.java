/*
 * Binds each of the four mod items, at metadata 0, to an "inventory" variant model location whose
 * path matches the registry name set in ModItems.registerItems, repeating one client call chain
 * per item.
 */
package com.elsanix.waterfreefarming.client.render.items;

import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public class ItemRenderRegister {
	
	public static void registerItemRenderer()
	{
		// Only metadata 0 is passed, so no other metadata value of these items is bound by this
		// method.
		Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178086_a(ModItems.watertankItem, 0, new ModelResourceLocation("waterfreefarming:watertank_item", "inventory"));
		Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178086_a(ModItems.clayHoe, 0, new ModelResourceLocation("waterfreefarming:clay_hoe", "inventory"));
        Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178086_a(ModItems.detector, 0, new ModelResourceLocation("waterfreefarming:detector", "inventory"));
        Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178086_a(ModItems.pipe, 0, new ModelResourceLocation("waterfreefarming:pipe", "inventory"));
	}
	
}
