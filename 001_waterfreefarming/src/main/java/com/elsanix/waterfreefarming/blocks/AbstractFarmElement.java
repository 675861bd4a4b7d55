/*
 * Base block for farm elements that become active when placed beside a controller, or beside an
 * active element that leads back to one. Each element keeps its state in two places: the ACTIVE
 * block state property, and its FarmElementTileEntity, which also stores the offsets back to the
 * controller. Placement, neighbor changes and removal call activateFarmElement and
 * deactivateFarmElement. These spread through notifyNeighborFarmElements to horizontally adjacent
 * elements until no neighbor's state differs. Subclasses supply the plant-support and random-tick
 * behaviour through the two abstract hooks.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.FarmElementTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.AirBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.state.BooleanProperty;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public abstract class AbstractFarmElement extends ContainerBlock {
	
	// block state that tracks if the farm element is active or not based on if a proper controller is located near
	public static final BooleanProperty ACTIVE = BooleanProperty.func_177716_a("active");

	public AbstractFarmElement(Properties properties) {
		super(properties);
	}
	
    @Nullable
    public TileEntity func_196283_a_(IBlockReader worldIn) {
       // Every method below casts the tile entity at an element's position to
       // FarmElementTileEntity, so each element must carry this tile entity.
       return new FarmElementTileEntity();
    }
    
    @Override
    public BlockRenderType func_149645_b(BlockState state) {
       // Forces a normal block model, since the container block parent does not draw one by
       // default.
       return BlockRenderType.MODEL;
    }
    
    /* ================================ IPlantable Methods ================================ */
    @Override
	public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing,
			IPlantable plantable) {
		// Routes the plant check to the subclass hook, so each element kind decides which plants
		// it supports.
		return canFarmElementSustainPlant(state, world, pos, facing, plantable);
	}
	
	public abstract boolean canFarmElementSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing,
			IPlantable plantable);
	
	/* ================================ Tick Methods ================================*/
	// Tick method for when a random block update is triggered
	public void func_196267_b(BlockState state, World world, BlockPos pos, Random random) {
		farmElementTick(state, world, pos, random);
	}
	
	// randomTick redirects here since each farm element has different functionality upon a random tick
	public abstract void farmElementTick(BlockState state, World world, BlockPos pos, Random random);

	// Occasionally spawns a redstone particle above an active farm element
	public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        // The particle only appears when the tile entity reports the element as active.
        TileEntity tileentity = worldIn.func_175625_s(pos);
        if (((FarmElementTileEntity)tileentity).isActive()) {
	        double d0 = (double)pos.func_177958_n() + 0.5D;
	        // Height runs from one to 1.4 blocks above the block's base, so the particle starts
	        // just over the top face.
	        double d1 = (double)pos.func_177956_o() + 1.0D + (double)rand.nextDouble() * 4.0D / 10.0D;
	        double d2 = (double)pos.func_177952_p() + 0.5D;
	        // A single jitter between -0.3 and 0.3 is added to all three coordinates, which moves
	        // the particle diagonally rather than on each axis separately.
	        double d4 = rand.nextDouble() * 0.6D - 0.3D;
	        // Only about one call in ten spawns a particle, so the effect stays sparse.
	        if (rand.nextDouble() < .1) {
	           worldIn.func_195594_a(new RedstoneParticleData(1.0F, 0.2F, 0.0F, 1.0F), d0 + d4, d1 + d4, d2 + d4, 0D, 0D, 0D);
	        }
        }
     }

	/* ================================ Activation Methods ================================ */
	public void func_220082_b(BlockState state, World worldIn, BlockPos pos, BlockState oldState, boolean isMoving) {
		// Runs only on the server, and only when a different block was replaced, not when the same
		// block just changed state.
		if (oldState.func_177230_c() != state.func_177230_c() && !worldIn.field_72995_K) {
			activateFarmElement(worldIn, pos);
		}
	}
	
	public void activateFarmElement(World worldIn, BlockPos pos) {
		for (Direction direction : Direction.Plane.HORIZONTAL) {   // check for each neighbor block
			// A controller right beside the element links to it directly, with a one-block offset
			// on a single axis.
			if (worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractController) {   // check if neighbor block is a controller block
				worldIn.func_180501_a(pos, generateNewTileEntityData(worldIn, pos, pos.func_177972_a(direction)), 3);				
			}
			if (worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractFarmElement) {   // check if neighbor block is a farm element
				BlockState farmElementState = worldIn.func_180495_p(pos.func_177972_a(direction));
				AbstractFarmElement neighbor = (AbstractFarmElement) farmElementState.func_177230_c();
                TileEntity tileentity = worldIn.func_175625_s(pos.func_177972_a(direction));
                if (((FarmElementTileEntity)tileentity).isActive()) {
					// An active neighbor passes on its own controller position, so every element
					// in a chain stores offsets to the same controller rather than to the
					// neighbor.
					worldIn.func_180501_a(pos, generateNewTileEntityData(worldIn, pos, neighbor.calculateControllerPos(worldIn, pos.func_177972_a(direction))), 3);				     
                }
			}
		}
        TileEntity tileentity = worldIn.func_175625_s(pos);	
        // Only a newly active element pushes activation outward; an element that stays inactive
        // leaves its neighbors alone.
        if (((FarmElementTileEntity)tileentity).isActive()) {
        	notifyNeighborFarmElements(worldIn, pos, true);
        }
	}
	
	public void deactivateFarmElement(World worldIn, BlockPos pos) {
		Block block = worldIn.func_180495_p(pos).func_177230_c();
		if (block instanceof AbstractFarmElement) {
			for (Direction direction : Direction.Plane.HORIZONTAL) {
				Block controllerBlock = worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c();
				if (controllerBlock instanceof AbstractController) {
					// Queues an update on each adjacent controller, three ticks ahead, so the
					// controller can react once this element is cleared.
					worldIn.func_205220_G_().func_205360_a(pos.func_177972_a(direction), controllerBlock, 3);
				}
			}
	        TileEntity tileentity = worldIn.func_175625_s(pos);
	        ((FarmElementTileEntity)tileentity).setActive(false);
	        ((FarmElementTileEntity)tileentity).setControllerNorthOffset(0);
	        ((FarmElementTileEntity)tileentity).setControllerSouthOffset(0);
	        ((FarmElementTileEntity)tileentity).setControllerWestOffset(0);
	        ((FarmElementTileEntity)tileentity).setControllerEastOffset(0);
			// Resets the block to its default state after the tile entity has been cleared to
			// inactive with zero offsets.
			worldIn.func_175656_a(pos, block.func_176223_P());
		}
		// Runs even if the block is no longer a farm element, so removal still tears down the rest
		// of the chain.
		notifyNeighborFarmElements(worldIn, pos, false);
	}
	
	/**
	 * Sets off activation or deactivation in each adjacent element whose state differs from value;
	 * each call then notifies its own neighbors, so the change spreads recursively.
	 */
	public void notifyNeighborFarmElements(World worldIn, BlockPos pos, boolean value) {
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			if (worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractFarmElement) {
				TileEntity tileentity = worldIn.func_175625_s(pos.func_177972_a(direction));
				if (value) {
					if (!((FarmElementTileEntity)tileentity).isActive()) {
						activateFarmElement(worldIn, pos.func_177972_a(direction));
					}
				} else {
					if (((FarmElementTileEntity)tileentity).isActive()) {
						deactivateFarmElement(worldIn, pos.func_177972_a(direction));
					}
				}
			}
		}
	}

	@Override
	public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
		// Moved blocks and same-block state changes skip both the teardown and the parent
		// handling.
		if (!isMoving && state.func_177230_c() != newState.func_177230_c()) {
			TileEntity tileentity = worldIn.func_175625_s(pos);
			if (((FarmElementTileEntity)tileentity).isActive()) {
				deactivateFarmElement(worldIn, pos);
			}
            super.func_196243_a(state, worldIn, pos, newState, isMoving);
		}
	}

    /* ================================ Neigbor Methods ================================ */
	public void func_220069_a(BlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
		if (!worldIn.field_72995_K) {
			// check if neighbor is a farm element whose activation state differs from this one
			if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AbstractFarmElement) {
				TileEntity neighborTileEntity = worldIn.func_175625_s(fromPos);
				TileEntity tileentity = worldIn.func_175625_s(pos);
				// Propagates whichever state the changed neighbor has, starting from the
				// neighbor's position.
				if (((FarmElementTileEntity)tileentity).isActive() != ((FarmElementTileEntity)neighborTileEntity).isActive()) {
					notifyNeighborFarmElements(worldIn, fromPos, ((FarmElementTileEntity)neighborTileEntity).isActive());
				}
			}			
			// check if neighbor is a controller block
			if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AbstractController) {
				activateFarmElement(worldIn, pos);
			}
			// the controller this element belongs to was removed
			if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AirBlock) {
				// An inactive element has all offsets at zero, so the computed position is the
				// element itself and can never equal an adjacent fromPos.
				if (fromPos.equals(this.calculateControllerPos(worldIn, pos))) {
					deactivateFarmElement(worldIn, pos);
				}
			}
		}
	}

    /* ================================ Helper Methods ================================ */
	public BlockState generateNewTileEntityData(World worldIn, BlockPos farmElementPos, BlockPos controllerPos) {
		int offsetNorth = 0;
		int offsetSouth = 0;
		int offsetWest = 0;
		int offsetEast = 0;
		
		// The search covers five blocks each way. However, the check further down only accepts
		// offsets up to four.
		int max_offset = 5;
		
		// Loop through offsets to determine if they are within the range of the controller
		// nort/south
		for (int i = -max_offset; i <= max_offset; i++) {
			// If the positions match with a negative i, the distance goes to the south offset;
			// otherwise it goes to the north offset. For example, with the controller three ahead,
			// i=3 sets offsetNorth=3.
			if (controllerPos.func_177952_p() == farmElementPos.func_177952_p() + i) {
				if (i < 0) {
					offsetSouth = Math.abs(i);
				} else {
					offsetNorth = i;
				}
			}
		}
		// west/east
		for (int i = -max_offset; i <= max_offset; i++) {
			// Same scan on the west/east coordinate. Because both loops run, a controller on a
			// diagonal would set one offset on each axis.
			if (controllerPos.func_177958_n() == farmElementPos.func_177958_n() + i) {
				if (i < 0) {
					offsetEast = Math.abs(i);
				} else {
					offsetWest = i;
				}
			}
		}
		
		// An offset of five is found by the loop but rejected here. The element is then marked
		// inactive and its old offsets are kept.
		if (offsetNorth > max_offset - 1 || offsetSouth > max_offset - 1 || offsetWest > max_offset - 1 || offsetEast > max_offset - 1) {
			TileEntity tileentity = worldIn.func_175625_s(farmElementPos);
            ((FarmElementTileEntity)tileentity).setActive(false);
			return worldIn.func_180495_p(farmElementPos).func_206870_a(ACTIVE, false);
		}
		
		TileEntity tileentity = worldIn.func_175625_s(farmElementPos);
        ((FarmElementTileEntity)tileentity).setActive(true);
        ((FarmElementTileEntity)tileentity).setControllerNorthOffset(offsetNorth);
        ((FarmElementTileEntity)tileentity).setControllerSouthOffset(offsetSouth);
        ((FarmElementTileEntity)tileentity).setControllerWestOffset(offsetWest);
        ((FarmElementTileEntity)tileentity).setControllerEastOffset(offsetEast);
		// Returns the new state without applying it; the caller writes it to the world.
		return worldIn.func_180495_p(farmElementPos).func_206870_a(ACTIVE, true);
	}
	
	public BlockPos calculateControllerPos(World world, BlockPos farmElementPos) {
		// Starts at the element itself, so all-zero offsets return the element's own position.
		BlockPos returnPos = farmElementPos;
		TileEntity tileentity = world.func_175625_s(farmElementPos);
		
		// Applies each non-zero stored offset as a shift in its own direction, reversing what
		// generateNewTileEntityData recorded.
		if (((FarmElementTileEntity)tileentity).getControllerNorthOffset() != 0) {
			returnPos = returnPos.func_177970_e(((FarmElementTileEntity)tileentity).getControllerNorthOffset());
		}
		if (((FarmElementTileEntity)tileentity).getControllerSouthOffset() != 0) {
			returnPos = returnPos.func_177964_d(((FarmElementTileEntity)tileentity).getControllerSouthOffset());
		}
		if (((FarmElementTileEntity)tileentity).getControllerWestOffset() != 0) {
			returnPos = returnPos.func_177965_g(((FarmElementTileEntity)tileentity).getControllerWestOffset());
		}
		if (((FarmElementTileEntity)tileentity).getControllerEastOffset() != 0) {
			returnPos = returnPos.func_177985_f(((FarmElementTileEntity)tileentity).getControllerEastOffset());
		}
		return returnPos;
	}
}
