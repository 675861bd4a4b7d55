/*
 * Stores whether a farm element is active and, optionally, its controller's position, persisting
 * both through NBT under fixed keys. updateInformation sets both together, then calls the empty
 * tick method and func_70296_d; getControllerPos rebuilds the position on demand.
 */
package com.elsanix.waterfreefarming.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

public class FarmelementTileEntity
		extends TileEntity
		implements ITickable {

	private boolean active;
	/**
	 * A separate flag is needed because the coordinates alone cannot express "no controller"; the
	 * reset values 0, -1, 0 are only placeholders.
	 */
	private boolean hasController;
	private int controllerX;
	private int controllerY;
	private int controllerZ;

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound)
	{
		super.func_189515_b(compound);
		compound.func_74757_a("active", active);
		compound.func_74757_a("hasController", hasController);
		compound.func_74768_a("controllerX", controllerX);
		compound.func_74768_a("controllerY", controllerY);
		compound.func_74768_a("controllerZ", controllerZ);
		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound)
	{
		// Reads the same five keys the writer above uses; renaming one on either side breaks
		// loading of saved data.
		super.func_145839_a(compound);
		active = compound.func_74767_n("active");
		hasController = compound.func_74767_n("hasController");
		controllerX = compound.func_74762_e("controllerX");
		controllerY = compound.func_74762_e("controllerY");
		controllerZ = compound.func_74762_e("controllerZ");
	}

	@Override
	public void func_73660_a() {}

	public void updateInformation(boolean newActive, BlockPos controllerPos)
	{
		active = newActive;
		// A controller at (4, 64, -2) is stored as those three ints and returned by
		// getControllerPos; null clears the flag, and getControllerPos then returns null.
		if (controllerPos != null)
		{
			hasController = true;
			controllerX = controllerPos.func_177958_n();
			controllerY = controllerPos.func_177956_o();
			controllerZ = controllerPos.func_177952_p();
		} else
			{
			hasController = false;
			controllerX = 0;
			controllerY = -1;
			controllerZ = 0;
		}
		func_73660_a();
		func_70296_d();
	}


	public boolean isActive() { return active; }
	public boolean hasController() { return hasController; }

	public BlockPos getControllerPos() {
		if (hasController) return new BlockPos(controllerX, controllerY, controllerZ);
		else return null;
	}
}
