// Stand-in for Minecraft's InventoryHelper: drops each stack of an inventory as an item entity at the block.
package net.minecraft.inventory;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class InventoryHelper {
    public static void func_180175_a(World worldIn, BlockPos pos, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            if (!inventory.func_70301_a(i).func_190926_b()) {
                worldIn.func_217376_c(new ItemEntity(worldIn, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, inventory.func_70301_a(i).func_77946_l()));
            }
        }
    }
}
