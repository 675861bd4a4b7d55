/*
 * Identifies this mod's blocks by the runtime class of the block found at a position, and forwards
 * controller queries to the two dirt types that track a controller. Matching uses full class-name
 * strings, so a subclass or a class under another name is not recognized. Each method queries the
 * world again. If reading the class fails, the error is printed to standard error and the name
 * stays empty, which matches no case.
 */
package com.elsanix.waterfreefarming.blocks;

import java.lang.reflect.Method;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class AutomatedFarmHelper {

	public AutomatedFarmHelper() {

	}

	public boolean isRedstonedBlock(World worldIn , BlockPos pos) {
		boolean isRedstoned = false;
		try 
		{
			// Reflection inspects only methods declared directly by the block's class, not
			// inherited ones. So a block that inherits hasController without redeclaring it does
			// not count.
			Class c = worldIn.func_180495_p(pos).func_177230_c().getClass();
			Method[] m = c.getDeclaredMethods();
			for(int i = 0; i < m.length; i++)
				if(m[i].getName() == "hasController")
				{
					isRedstoned = true;
				}
		} catch (Throwable e) 
		{
			// If anything is thrown, the flag keeps whatever value it had reached, false unless a
			// match was already found.
			System.err.println(e);
		}
		return isRedstoned;
	}

	// Checks if a block has a controller
	public boolean blockHasController(World worldIn , BlockPos pos)
	{
		String name = "";
		Block block = worldIn.func_180495_p(pos).func_177230_c();
		try 
		{
			Class c = worldIn.func_180495_p(pos).func_177230_c().getClass();
			name = c.getName();
		} catch (Throwable e) 
		{
			System.err.println(e);
		}

		// This exact name check is what allows the cast below. Only these two classes expose
		// hasController here.
		if(name.equals("com.elsanix.waterfreefarming.blocks.RedstoneTilledFertilizedDirt"))
		{
			RedstoneTilledFertilizedDirt newBlock = (RedstoneTilledFertilizedDirt)block;
			return newBlock.hasController();
		}
		else if(name.equals("com.elsanix.waterfreefarming.blocks.ControllerFertilizedDirt"))
		{
			ControllerFertilizedDirt newBlock = (ControllerFertilizedDirt)block;
			return newBlock.hasController();
		}
		// Any other block, including one whose class lookup failed, reports no controller.
		return false;
	}

	// Returns the position of the controller of a particular block
	public BlockPos getBlockController(World worldIn , BlockPos pos)
	{
		String name = "";
		Block block = worldIn.func_180495_p(pos).func_177230_c();
		try 
		{
			Class c = worldIn.func_180495_p(pos).func_177230_c().getClass();
			name = c.getName();
		} catch (Throwable e) 
		{
			System.err.println(e);
		}

		if(name.equals("com.elsanix.waterfreefarming.blocks.RedstoneTilledFertilizedDirt"))
		{
			RedstoneTilledFertilizedDirt newBlock = (RedstoneTilledFertilizedDirt)block;
			return newBlock.getController();
		}
		else if(name.equals("com.elsanix.waterfreefarming.blocks.ControllerFertilizedDirt"))
		{
			ControllerFertilizedDirt newBlock = (ControllerFertilizedDirt)block;
			return newBlock.getController();
		}
		// Null means the block does not track a controller. Passing it on as controllerPos would
		// make isControllerInRange throw a NullPointerException at its first comparison.
		return null;
	}

	// Checks a 9x9 area in the xz plane, at the block's level and the one above, for the controller and if its there, returns true
	public boolean isControllerInRange(World worldIn , BlockPos blockPos , BlockPos controllerPos)
	{
		for (BlockPos blockpos : BlockPos.func_177980_a(blockPos.func_177982_a(-4, 0, -4), blockPos.func_177982_a(4, 1, 4))) 
		{
			// All three coordinates must match. The loop returns at the first hit and otherwise
			// walks the whole area before returning false.
			if(blockpos.func_177958_n() == controllerPos.func_177958_n() && blockpos.func_177956_o() == controllerPos.func_177956_o() && blockpos.func_177952_p() == controllerPos.func_177952_p())
			{
				return true;
			}
		}
		return false;
	}

	public boolean isController(World world, BlockPos pos) 
	{
		String name = "";
		Block block = world.func_180495_p(pos).func_177230_c();
		try 
		{
			Class c = world.func_180495_p(pos).func_177230_c().getClass();
			name = c.getName();
		} catch (Throwable e) 
		{
			System.err.println(e);
		}

		// Three controller classes are accepted, unlike the two dirt classes that
		// getBlockController handles.
		if(name.equals("com.elsanix.waterfreefarming.blocks.ControllerFertilizedDirt")) return true;
		else if (name.equals("com.elsanix.waterfreefarming.blocks.ControllerSand")) return true;
		else if (name.equals("com.elsanix.waterfreefarming.blocks.ControllerTilledFertilizedDirt")) return true;
		return false;
	}
	
	public boolean isRedstoned(World world, BlockPos pos)
	{
		String name = "";
		Block block = world.func_180495_p(pos).func_177230_c();
		try 
		{
			Class c = world.func_180495_p(pos).func_177230_c().getClass();
			name = c.getName();
		} catch (Throwable e) 
		{
			System.err.println(e);
		}
		// Only this one class counts, whereas isRedstonedBlock accepts any class that declares a
		// method with the matching name.
		if(name.equals("com.elsanix.waterfreefarming.blocks.RedstoneTilledFertilizedDirt")) return true;
		else return false;
	}
}
