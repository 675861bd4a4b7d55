/*
 * A stone-tier hoe that turns the mod's three fertilized dirt blocks into their tilled versions
 * when used on any face but the bottom with air above. In every other case it defers to HoeItem.
 * getTilledBlock chooses the tilled form, and the use handler plays the till sound, swaps the
 * block and wears the tool.
 */
package com.elsanix.waterfreefarming.items;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.block.AirBlock;
import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.HoeItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemTier;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ClayHoe extends HoeItem {

    public ClayHoe(float attackSpeed) {
        super(ItemTier.STONE, attackSpeed, new Item.Properties().func_200916_a(WaterfreeFarming.setup.itemGroup));
        setRegistryName("clay_hoe");
    }

    @Override
    //tills the fertilized dirt kinds, elsewhere it works as a hoe
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        Block tilled = getTilledBlock(world.func_180495_p(pos).func_177230_c());
        // If any of the three checks fails, the whole use goes to HoeItem, so ordinary dirt and
        // grass still till the usual way.
        if (tilled == null || context.func_196000_l() == Direction.DOWN || !(world.func_180495_p(pos.func_177984_a()).func_177230_c() instanceof AirBlock)) {
            return super.func_195939_a(context);
        }
        PlayerEntity player = context.func_195999_j();
        world.func_184133_a(player, pos, SoundEvents.field_187693_cj, SoundCategory.BLOCKS, 1.0F, 1.0F);
        // field_72995_K is true on the client, so the block swap and the wear happen only on the
        // server, while both sides return SUCCESS.
        if (!world.field_72995_K) {
            // Flag 11 is 1, 2 and 8 combined: update the neighbours, send the change to clients
            // and re-render on the main thread.
            world.func_180501_a(pos, tilled.func_176223_P(), 11);
            if (player != null) {
                // Without a player there is no wear. Otherwise the hoe loses one point of
                // durability and plays the break animation for the hand used if it breaks.
                context.func_195996_i().func_222118_a(1, player, p -> p.func_213334_d(context.func_221531_n()));
            }
        }
        return ActionResultType.SUCCESS;
    }

    //the tilled kind of a block, or null if the clay hoe doesn't till it
    private static Block getTilledBlock(Block block) {
        if (block == ModBlocks.FERTILIZED_DIRT) return ModBlocks.FERTILIZED_DIRT_TILLED;
        if (block == ModBlocks.REDSTONE_FERTILIZED_DIRT) return ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED;
        if (block == ModBlocks.CONTROLLER_FERTILIZED_DIRT) return ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED;
        return null;
    }
}
