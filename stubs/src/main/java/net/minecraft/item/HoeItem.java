// Stand-in for Minecraft's HoeItem: a damageable tool of a tier; the stand-in has no grass or farmland, so it tills nothing of its own.
package net.minecraft.item;

import net.minecraft.util.ActionResultType;

public class HoeItem extends Item {
    /**
     * The attack speed is ignored here, unlike Minecraft's hoe.
     */
    public HoeItem(IItemTier tier, float attackSpeed, Item.Properties properties) {
        super(properties.maxDamage(tier.getMaxUses()));
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }
}
