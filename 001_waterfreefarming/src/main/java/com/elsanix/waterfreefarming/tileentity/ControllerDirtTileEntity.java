/*
 * A block entity with a nine-slot inventory, capped at 64 items per slot, that is saved to and
 * loaded from NBT along with an optional custom name. Opening it creates a
 * ControllerDirtContainer. Besides the standard slot accessors, it offers fill checks (isFull,
 * areSlotsFull, isPlaceForStack) and addInventorySlotContents. That method merges an incoming
 * stack into a suitable slot and calls itself again with any count beyond 64. The tick, open and
 * close hooks are empty, and several interface methods return fixed values.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.guicontainer.ControllerDirtContainer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.VanillaDoubleChestItemHandler;

public class ControllerDirtTileEntity extends TileEntityLockableLoot implements ITickable, IInventory {

	/**
	 * Nine slots, each starting as ItemStack.field_190927_a. func_70302_i_ must keep returning the
	 * same size, because func_145839_a rebuilds the list from it.
	 */
	private NonNullList<ItemStack> controllerContents = NonNullList.<ItemStack>func_191197_a(9, ItemStack.field_190927_a);
	/**
	 * Written only by func_145842_c for event id 1, and read nowhere in this class.
	 */
	public int numPlayersUsing;
	private int ticksSinceSync;
	private String customName;
	public VanillaDoubleChestItemHandler doubleChestHandler;

	@Override
	public int func_70302_i_()
	{
		return 9;
	}

	@Override
	public ItemStack func_70301_a(int index)
	{
		func_184281_d((EntityPlayer)null);
		return (ItemStack)controllerContents.get(index);
	}

	@Override
	public ItemStack func_70298_a(int index, int count)
	{
		func_184281_d((EntityPlayer)null);
		// ItemStackHelper removes up to count items from the slot, and func_70296_d is then
		// called.
		ItemStack itemstack = ItemStackHelper.func_188382_a(this.controllerContents, index, count);

		if (itemstack != null)
		{
			func_70296_d();
		}

		return itemstack;
	}

	@Override
	public ItemStack func_70304_b(int index)
	{
		func_184281_d((EntityPlayer)null);
		return ItemStackHelper.func_188383_a(controllerContents, index);
	}
	@Override
	public void func_70299_a(int index, ItemStack stack)
	{
		func_184281_d((EntityPlayer)null);
		// The stack is stored first and then trimmed in place to func_70297_j_. Because the slot
		// holds that same object, the slot sees the trimmed count: a stack of 70 is stored and
		// becomes 64.
		controllerContents.set(index, stack);

		if ((stack != null) && (stack.func_190916_E() > func_70297_j_())) {
			stack.func_190920_e(func_70297_j_());
		}
		func_70296_d();
	}

	/**
	 * True only when each of the nine slots holds exactly 64 items. One slot at 63, or one empty
	 * slot, makes it false.
	 */
	public boolean isFull()
	{
		int filledSlots = 0;
		for (int i = 0; i < controllerContents.size(); i++)
			if ((((ItemStack)controllerContents.get(i)).func_190916_E() == func_70297_j_()) && (!((ItemStack)controllerContents.get(i)).func_190926_b())) {
				filledSlots++;
			}
		if (filledSlots == controllerContents.size()) {
			return true;
		}
		return false;
	}

	/**
	 * Counts non-empty slots whatever their count, so it is true once all nine hold something,
	 * even when they are partly filled. addInventorySlotContents uses it to pick its branch.
	 */
	public boolean areSlotsFull()
	{
		int filledSlots = 0;
		for (int i = 0; i < controllerContents.size(); i++)
			if (!((ItemStack)controllerContents.get(i)).func_190926_b()) {
				filledSlots++;
			}
		if (filledSlots == controllerContents.size()) {
			return true;
		}
		return false;
	}

	/**
	 * A slot counts if it is empty, or if it passes both func_77969_a and ItemStack.func_77970_a
	 * against stack, provided its count is not 64. Any one such slot makes the result true.
	 */
	public boolean isPlaceForStack(ItemStack stack)
	{
		int filledSlots = 0;
		for (int i = 0; i < controllerContents.size(); i++) {
			if (((ItemStack)controllerContents.get(i)).func_190926_b() || (((ItemStack)controllerContents.get(i)).func_77969_a(stack) && ItemStack.func_77970_a((ItemStack)controllerContents.get(i), stack))) {
				if (((ItemStack)controllerContents.get(i)).func_190916_E() != func_70297_j_()) {
					filledSlots++;
				}
			}
		}
		if (filledSlots > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Places stack into the inventory. If there is room in the chosen slot it is merged there, and
	 * any amount above 64 is copied and passed back into this method until it fits or no slot can
	 * take it.
	 */
	public void addInventorySlotContents(ItemStack stack)
	{
		func_184281_d((EntityPlayer)null);
		Item stackItem = stack.func_77973_b();
		int currentPos = 0;
		boolean stackExists = false;
		// While some slot is empty, the slots are walked in order, stopping at the first one that
		// is either a matching slot with room or an empty slot.
		if (!areSlotsFull()) {
			for (int i = 0; i < controllerContents.size(); i++) {
				Item currentItem = null;
				if (!((ItemStack)controllerContents.get(i)).func_190926_b()) {
					currentItem = ((ItemStack)controllerContents.get(i)).func_77973_b();
				}
				// Whichever comes first wins. For example, if slot 0 is empty and slot 2 holds 10
				// matching items, the stack goes into slot 0.
				if (currentItem == stackItem && ((ItemStack)controllerContents.get(i)).func_77969_a(stack) && ItemStack.func_77970_a((ItemStack)controllerContents.get(i), stack)) {
					if (((ItemStack)controllerContents.get(i)).func_190916_E() < this.func_70297_j_()) {
						stackExists = true;
						currentPos = i;
						break;
					}
				}
				if (((ItemStack)controllerContents.get(i)).func_190926_b()) {
					currentPos = i;
					break;
				}
				if (!((ItemStack)controllerContents.get(i)).func_190926_b()) {
					// This branch runs only when some slot is empty, and the loop breaks at that
					// slot at the latest, so this index never ends up past the last slot.
					currentPos = i + 1;
				}
			}
			if (stackExists) {
				int currentAmount = ((ItemStack)controllerContents.get(currentPos)).func_190916_E();
				int inputStackAmount = stack.func_190916_E();
				int newAmount = currentAmount + inputStackAmount;
				ItemStack secondaryStack = null;
				// Worked overflow: the slot holds 60 and the stack has 10, so newAmount is 70. The
				// slot is set to 64, and a copy holding 6 recurses.
				if (newAmount > this.func_70297_j_()) {
					secondaryStack = stack.func_77946_l();
					secondaryStack.func_190920_e(newAmount - this.func_70297_j_());
					((ItemStack)controllerContents.get(currentPos)).func_190920_e(this.func_70297_j_());
					addInventorySlotContents(secondaryStack);
				} else {
					((ItemStack)controllerContents.get(currentPos)).func_190920_e(newAmount);
				}
			} else {
				// The caller's own stack object is stored, not a copy.
				controllerContents.set(currentPos, stack);
			}
		} else {
			// Every slot holds something, so only a matching slot below 64 can take items. If
			// there is none, nothing is stored.
			for (int i = 0; i < controllerContents.size(); i++) {
				Item currentItem = null;
				if (!((ItemStack)controllerContents.get(i)).func_190926_b()) {
					currentItem = ((ItemStack)controllerContents.get(i)).func_77973_b();
				}
				if (currentItem == stackItem && ((ItemStack)controllerContents.get(i)).func_77969_a(stack) && ItemStack.func_77970_a((ItemStack)controllerContents.get(i), stack)) {
					if (((ItemStack)controllerContents.get(i)).func_190916_E() < this.func_70297_j_()) {
						stackExists = true;
						currentPos = i;
						break;
					}
				}
			}
			if (stackExists) {
				int currentAmount = ((ItemStack)controllerContents.get(currentPos)).func_190916_E();
				int inputStackAmount = stack.func_190916_E();
				int newAmount = currentAmount + inputStackAmount;
				if (newAmount > this.func_70297_j_()) {
					ItemStack secondaryStack = stack.func_77946_l();
					secondaryStack.func_190920_e(newAmount - this.func_70297_j_());
					((ItemStack)controllerContents.get(currentPos)).func_190920_e(this.func_70297_j_());
					addInventorySlotContents(secondaryStack);
				} else {
					((ItemStack)controllerContents.get(currentPos)).func_190920_e(newAmount);
				}
			}
		}
		// When the stack itself was placed into an empty slot, this trim also changes that slot's
		// count.
		if ((stack != null) && (stack.func_190916_E() > func_70297_j_())) {
			stack.func_190920_e(func_70297_j_());
		}
		func_70296_d();
	}

	@Override
	public String func_70005_c_()
	{
		// Without a non-empty custom name, the fixed container key is returned.
		return func_145818_k_() ? customName : "container.waterfreefarming:controller_dirt_tile_entity";
	}

	@Override
	public boolean func_145818_k_()
	{
		return (this.customName != null) && (!this.customName.isEmpty());
	}

	@Override
	public void func_190575_a(String name)
	{
		customName = name;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound)
	{
		super.func_145839_a(compound);
		// The list is rebuilt at full size before loading, so slots absent from the compound end
		// up empty rather than keeping old stacks.
		controllerContents = NonNullList.<ItemStack>func_191197_a(func_70302_i_(), ItemStack.field_190927_a);
		ItemStackHelper.func_191283_b(compound, controllerContents);

		// Type 8 is the NBT string tag, so the name is read only when it was stored as a string.
		if (compound.func_150297_b("CustomName", 8)) {
			customName = compound.func_74779_i("CustomName");
		}
	}


	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound)
	{
		super.func_189515_b(compound);
		ItemStackHelper.func_191282_a(compound, controllerContents);

		// A null or empty name is not written, consistent with func_145818_k_.
		if (func_145818_k_())
		{
			compound.func_74778_a("CustomName", customName);
		}

		return compound;
	}


	@Override
	public boolean func_191420_l()
	{
		// Returns false at the first non-empty slot, and true only when all nine are empty.
		for (ItemStack itemstack : controllerContents) {
			if (!itemstack.func_190926_b()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int func_70297_j_()
	{
		return 64;
	}

	public boolean isUseableByPlayer(EntityPlayer player)
	{
		// Usable only while the world still returns this same object for the position, and while
		// func_70092_e measured to the block centre (each coordinate plus 0.5) is at most 64.0.
		return field_145850_b.func_175625_s(field_174879_c) != this ? false
				: player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
				field_174879_c.func_177952_p() + 0.5) <= 64.0;
	}

	@Override
	public void func_145836_u()
	{
		super.func_145836_u();
	}

	@Override
	public void func_73660_a()
	{
	}

	@Override
	public boolean func_145842_c(int id, int type)
	{
		// Event id 1 stores type in numPlayersUsing and is reported as handled. Other ids go to
		// the superclass.
		if (id == 1) {
			numPlayersUsing = type;
			return true;
		}
		return super.func_145842_c(id, type);
	}

	@Override
	public void func_174889_b(EntityPlayer player)
	{
	}

	@Override
	public void func_174886_c(EntityPlayer player)
	{
	}

	@Override
	public boolean func_94041_b(int index, ItemStack stack)
	{
		// Any stack is accepted in any slot index.
		return true;
	}

	@Override
	public void func_145843_s()
	{
		super.func_145843_s();
		func_145836_u();
	}

	@Override
	protected NonNullList<ItemStack> func_190576_q()
	{
		return null;
	}

	@Override
	public String func_174875_k()
	{
		return "CONTROLLER_GUI";
	}

	@Override
	public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer playerIn)
	{
		func_184281_d(playerIn);
		// Passes the opening player to func_184281_d, where the slot accessors pass null, then
		// builds the container over this inventory.
		return new ControllerDirtContainer(playerInventory, this);
	}

	@Override
	public int func_174887_a_(int id)
	{
		return 0;
	}

	@Override
	public void func_174885_b(int id, int value)
	{
	}

	@Override
	public int func_174890_g()
	{
		return 0;
	}

	@Override
	public void func_174888_l()
	{
		func_184281_d((EntityPlayer)null);
		controllerContents.clear();
	}

	@Override
	public <T> T getCapability(Capability<T> capability, EnumFacing facing)
	{
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {}
		return super.getCapability(capability, facing);
	}

	public IItemHandler getSingleChestHandler()
	{
		// Skips this class's getCapability override and asks the superclass directly for the
		// item-handler capability, with a null side.
		return (IItemHandler)super.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
	}

}
