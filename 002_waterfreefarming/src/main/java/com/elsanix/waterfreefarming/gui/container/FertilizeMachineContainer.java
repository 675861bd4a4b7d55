/*
 * Holds the fertilize machine's slots and figures for both the server and the client. Three
 * machine slots (input, fertilizer, output) come first, then the 36 player slots, and four tracked
 * integers feed the screen's gauges. On the server the machine passes its own inventory and data.
 * On the client a new three-slot inventory and four-entry array are filled by the server's
 * updates. Shift-clicks send output to the player and route player items to the input or
 * fertilizer slot. Other items move between the main inventory and the hotbar.
 */
package com.elsanix.waterfreefarming.gui.container;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.crafting.AbstractFertilizerRecipe;
import com.elsanix.waterfreefarming.tileentity.AbstractFertilizeMachineTileEntity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IntArray;

import java.util.ArrayList;
import java.util.List;

public class FertilizeMachineContainer extends Container {
    private final IInventory machineInventory;
    /**
     * Index 0 is the fertilizer amount left, scaled against index 1; index 2 is the work done,
     * scaled against index 3.
     */
    private final IIntArray fertilizerData;

    //client side, the server sends the contents and figures
    public FertilizeMachineContainer(int windowId, PlayerInventory playerInventory) {
        this(windowId, playerInventory, new Inventory(3), new IntArray(4));
    }

    public FertilizeMachineContainer(int windowId, PlayerInventory playerInventory, IInventory machineInventory, IIntArray fertilizerData) {
        super(ModBlocks.FERTILIZE_MACHINE_CONTAINER, windowId);
        // Size checks come before any slot is bound. Slot indices 0 to 2 and data indices 0 to 3
        // are used below.
        func_216962_a(machineInventory, 3);
        func_216959_a(fertilizerData, 4);
        this.machineInventory = machineInventory;
        this.fertilizerData = fertilizerData;

        this.func_75146_a(new Slot(machineInventory, 0, 56, 17)); //input
        this.func_75146_a(new Slot(machineInventory, 1, 56, 53)); //fertilizer
        // This slot rejects every insert, so neither clicks nor shift-clicks can put items into
        // the output. The instanceof check skips the func_213995_d call whenever the inventory is
        // not the machine's tile entity, as with the client constructor's plain Inventory.
        this.func_75146_a(new Slot(machineInventory, 2, 116, 35) { //output, awards the experience when taken
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) {
                if (machineInventory instanceof AbstractFertilizeMachineTileEntity) {
                    ((AbstractFertilizeMachineTileEntity) machineInventory).func_213995_d(player);
                }
                return super.func_190901_a(player, stack);
            }
        });
        // The machine slots take container indices 0 to 2, so the main inventory lands on 3 to 29
        // and the hotbar on 30 to 38. The shift-click ranges below depend on this order.
        playerSlots(playerInventory).forEach(this::func_75146_a);
        // Registers the data for syncing, which keeps the client's array current for the screen's
        // gauges.
        this.func_216961_a(fertilizerData);
    }

    //the player's inventory and hotbar below the machine's slots
    static List<Slot> playerSlots(PlayerInventory playerInventory) {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                slots.add(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int k = 0; k < 9; ++k) {
            slots.add(new Slot(playerInventory, k, 8 + k * 18, 142));
        }
        return slots;
    }

    @Override
    public boolean func_75145_c(PlayerEntity playerIn) {
        return this.machineInventory.func_70300_a(playerIn);
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack itemstack1 = slot.func_75211_c();
            itemstack = itemstack1.func_77946_l();
            if (index == 2) { // output to the player
                // A reverse merge fills the hotbar (30 to 38) before the main inventory.
                if (!this.func_75135_a(itemstack1, 3, 39, true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (index != 1 && index != 0) { // from the player to the slot that takes it
                if (this.hasRecipe(playerIn, itemstack1)) {
                    if (!this.func_75135_a(itemstack1, 0, 1, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (AbstractFertilizeMachineTileEntity.isFertilizer(itemstack1)) {
                    if (!this.func_75135_a(itemstack1, 1, 2, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (index < 30) {
                    if (!this.func_75135_a(itemstack1, 30, 39, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (!this.func_75135_a(itemstack1, 3, 30, false)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(itemstack1, 3, 39, false)) {
                return ItemStack.field_190927_a;
            }

            // A fully moved stack is cleared from its slot, while a partly moved one only marks
            // the slot as changed.
            if (itemstack1.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
            // An unchanged count means nothing moved, so empty is returned.
            if (itemstack1.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }
            // Runs the slot's take handling, which for the output slot includes the func_213995_d
            // call.
            slot.func_190901_a(playerIn, itemstack1);
        }
        return itemstack;
    }

    //true if a fertilizing recipe takes the stack
    private boolean hasRecipe(PlayerEntity player, ItemStack stack) {
        Inventory inventory = new Inventory(1);
        inventory.func_70299_a(0, stack);
        return player.field_70170_p.func_199532_z().func_215371_a(AbstractFertilizerRecipe.fertilizing, inventory, player.field_70170_p).isPresent();
    }

    //pixels of the progress arrow
    public int getWorkProgressionScaled() {
        int workTime = this.fertilizerData.func_221476_a(2);
        int workTimeTotal = this.fertilizerData.func_221476_a(3);
        return workTimeTotal != 0 && workTime != 0 ? workTime * 24 / workTimeTotal : 0;
    }

    //pixels of the fertilizer bar
    public int getFertilizeLeftScaled() {
        int total = this.fertilizerData.func_221476_a(1);
        if (total == 0) {
            total = 200;
        }
        return this.fertilizerData.func_221476_a(0) * 13 / total;
    }

    public boolean isFertilizing() {
        return this.fertilizerData.func_221476_a(0) > 0;
    }
}
