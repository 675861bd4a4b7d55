/*
 * Calls instance() on both recipe classes so each singleton is built before first use.
 */
package com.elsanix.waterfreefarming.crafting;

public class ModCrafting {
	public static void initCrafting()
	{
		FertilizerRecipes.instance();
		InjectorRecipes.instance();
	}
}
