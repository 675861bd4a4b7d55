/*
 * Creates the mod's items as static fields; when Forge fires the item registry event, each gets a
 * registry name, has its unlocalized name reset from that name, is registered and is recorded in
 * ITEMS. The steps run in that order because the name reads depend on setRegistryName having run
 * first.
 */
package com.elsanix.waterfreefarming.items;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

public final class ModItems {

	/**
	 * The "wtf" passed to each BasicItem is temporary; registerItems replaces it with the registry
	 * name string.
	 */
	public static Item watertankItem = new BasicItem("wtf");
	public static Item detector = new BasicItem("wtf");
	public static Item pipe = new BasicItem("wtf");
	public static ClayHoe clayHoe = new ClayHoe();

	@Mod.EventBusSubscriber(modid = "waterfreefarming")
	public static class RegistrationHandler {
		/**
		 * Collects every item this handler registered, in no particular order.
		 */
		public static final Set<Item> ITEMS = new HashSet<>();

		@SubscribeEvent
		public static void registerItems(final RegistryEvent.Register<Item> event) {
			watertankItem.setRegistryName("watertank_item");
			detector.setRegistryName("detector");
			pipe.setRegistryName("pipe");
			clayHoe.setRegistryName("clay_hoe");
			watertankItem.func_77655_b(watertankItem.getRegistryName().toString());
			detector.func_77655_b(detector.getRegistryName().toString());
			pipe.func_77655_b(pipe.getRegistryName().toString());
			clayHoe.func_77655_b(clayHoe.getRegistryName().toString());

			final Item[] items = {
			  watertankItem,
			  detector,
			  pipe,
			  clayHoe
			};

			final IForgeRegistry<Item> registry = event.getRegistry();

			for (final Item item : items) {
				registry.register(item);
				ITEMS.add(item);
			}
		}
	}

}
