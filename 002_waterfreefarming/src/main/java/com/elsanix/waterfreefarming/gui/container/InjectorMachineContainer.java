/*
 * Holds the injector machine's five slots and four synced figures for both the server and the
 * client. The slots are a pipe, a detector, a redstone slot, an input and an output, and the
 * player slots come from FertilizeMachineContainer's shared layout. The server passes the
 * machine's own inventory and data. The client's empty ones are filled by updates. Shift-clicks
 * route each player item to the single machine slot that accepts it. Otherwise they swap items
 * between the main inventory and the hotbar, and everything in the machine goes back to the
 * player.
 */
package com.elsanix.waterfreefarming.gui.container;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.crafting.AbstractInjectorRecipe;
import com.elsanix.waterfreefarming.items.ModItems;
import com.elsanix.waterfreefarming.tileentity.AbstractInjectorMachineTileEntity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IntArray;

public class InjectorMachineContainer extends Container {
    private final IInventory machineInventory;
    /**
     * Index 0 is the inject amount left, scaled against index 1; index 2 is the work done, scaled
     * against index 3.
     */
    private final IIntArray injectorData;

    //client side, the server sends the contents and figures
    public InjectorMachineContainer(int windowId, PlayerInventory playerInventory) {
        this(windowId, playerInventory, new Inventory(5), new IntArray(4));
    }

    public InjectorMachineContainer(int windowId, PlayerInventory playerInventory, IInventory machineInventory, IIntArray injectorData) {
        super(ModBlocks.INJECTOR_MACHINE_CONTAINER, windowId);
        // The size checks match the highest slot index (4) and data index (3) used below.
        func_216962_a(machineInventory, 5);
        func_216959_a(injectorData, 4);
        this.machineInventory = machineInventory;
        this.injectorData = injectorData;

        this.func_75146_a(new Slot(machineInventory, 0, 38, 53)); //pipe
        this.func_75146_a(new Slot(machineInventory, 1, 56, 53)); //detector
        this.func_75146_a(new Slot(machineInventory, 2, 74, 53)); //redstone
        this.func_75146_a(new Slot(machineInventory, 3, 56, 17)); //input
        // Nothing can be inserted into the output. The func_213995_d call runs only when the
        // inventory is the machine's tile entity.
        this.func_75146_a(new Slot(machineInventory, 4, 116, 35) { //output, awards the experience when taken
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) {
                if (machineInventory instanceof AbstractInjectorMachineTileEntity) {
                    ((AbstractInjectorMachineTileEntity) machineInventory).func_213995_d(player);
                }
                return super.func_190901_a(player, stack);
            }
        });
        // After the five machine slots, the main inventory takes indices 5 to 31 and the hotbar 32
        // to 40.
        FertilizeMachineContainer.playerSlots(playerInventory).forEach(this::func_75146_a);
        // Syncing this data is what gives the client's getters real values.
        this.func_216961_a(injectorData);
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
            Item item = itemstack1.func_77973_b();
            if (index == 4) { // output to the player
                // A reverse merge fills the hotbar (32 to 40) first.
                if (!this.func_75135_a(itemstack1, 5, 41, true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (index > 4) { // from the player to the slot that takes it
                // Chooses one machine slot per item. A recipe input goes to 3 even if it is also a
                // pipe, detector or slot-2 item; otherwise a pipe goes to 0, a detector to 1 and
                // the slot-2 item to 2. Anything else gets -1.
                int target = this.hasRecipe(playerIn, itemstack1) ? 3 : item == ModItems.PIPE ? 0 : item == ModItems.DETECTOR ? 1 : item == Items.field_151137_ax ? 2 : -1;
                if (target >= 0) {
                    // The one-slot range means a full target slot fails the move instead of
                    // spilling into the player's slots.
                    if (!this.func_75135_a(itemstack1, target, target + 1, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (index < 32) {
                    if (!this.func_75135_a(itemstack1, 32, 41, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (!this.func_75135_a(itemstack1, 5, 32, false)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(itemstack1, 5, 41, false)) {
                return ItemStack.field_190927_a;
            }

            if (itemstack1.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
            // An unchanged count means nothing moved.
            if (itemstack1.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }
            slot.func_190901_a(playerIn, itemstack1);
        }
        return itemstack;
    }

    //true if an injecting recipe takes the stack
    private boolean hasRecipe(PlayerEntity player, ItemStack stack) {
        Inventory inventory = new Inventory(1);
        inventory.func_70299_a(0, stack);
        return player.field_70170_p.func_199532_z().func_215371_a(AbstractInjectorRecipe.injecting, inventory, player.field_70170_p).isPresent();
    }

    //pixels of the progress arrow
    public int getWorkProgressionScaled() {
        int workTime = this.injectorData.func_221476_a(2);
        int workTimeTotal = this.injectorData.func_221476_a(3);
        return workTimeTotal != 0 && workTime != 0 ? workTime * 24 / workTimeTotal : 0;
    }

    //pixels of the inject bar
    public int getInjectLeftScaled() {
        int total = this.injectorData.func_221476_a(1);
        if (total == 0) {
            total = 200;
        }
        return this.injectorData.func_221476_a(0) * 13 / total;
    }

    public boolean isInjecting() {
        return this.injectorData.func_221476_a(0) > 0;
    }
}
