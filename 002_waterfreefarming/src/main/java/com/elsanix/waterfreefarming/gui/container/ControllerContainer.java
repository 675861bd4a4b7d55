/*
 * Backs the controller GUI with a 3×3 grid over the nine slots of the controller inventory,
 * followed by the player slots from FertilizeMachineContainer.playerSlots, which start at
 * container index 9. The client builds it over an empty nine-slot Inventory, and the server passes
 * the real inventory. Shift-click moves stacks between the grid and the player slots.
 */
package com.elsanix.waterfreefarming.gui.container;

import com.elsanix.waterfreefarming.blocks.ModBlocks;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

public class ControllerContainer extends Container {
    private final IInventory controllerInventory;

    //client side, the server sends the contents
    public ControllerContainer(int windowId, PlayerInventory playerInventory) {
        this(windowId, playerInventory, new Inventory(9));
    }

    public ControllerContainer(int windowId, PlayerInventory playerInventory, IInventory controllerInventory) {
        super(ModBlocks.CONTROLLER_CONTAINER, windowId);
        // Checks the inventory against the nine slots that the grid loop below indexes.
        func_216962_a(controllerInventory, 9);
        this.controllerInventory = controllerInventory;

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                // Slots run row by row at 18-pixel spacing: i=1, j=2 gives slot index 5 at x 98, y
                // 35.
                this.func_75146_a(new Slot(controllerInventory, j + i * 3, 62 + j * 18, 17 + i * 18));
            }
        }
        // These come after the grid, so func_82846_b treats every index from 9 on as a player
        // slot.
        FertilizeMachineContainer.playerSlots(playerInventory).forEach(this::func_75146_a);
    }

    @Override
    public boolean func_75145_c(PlayerEntity playerIn) {
        return this.controllerInventory.func_70300_a(playerIn);
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack itemstack1 = slot.func_75211_c();
            itemstack = itemstack1.func_77946_l();
            // A grid stack merges into indices 9 to 44 (the end is exclusive), filling from the
            // back; a player stack goes into grid slots 0 to 8, front first.
            if (index < 9) {
                if (!this.func_75135_a(itemstack1, 9, 45, true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(itemstack1, 0, 9, false)) {
                return ItemStack.field_190927_a;
            }

            if (itemstack1.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
            // An unchanged count means nothing moved, and returning empty stops the caller from
            // repeating the shift-click.
            if (itemstack1.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }
            slot.func_190901_a(playerIn, itemstack1);
        }
        return itemstack;
    }
}
