package com.elsanix.waterfreefarming.blocks;

import java.util.Random;

import net.minecraft.block.AirBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

/**
 * Farm block that becomes ACTIVE when a controller lies within 4 blocks on each horizontal axis,
 * and stores the distance to it. Activation spreads from element to element, and deactivation
 * cascades the same way.
 */
public abstract class AbstractFarmElement extends Block {

    public static final BooleanProperty ACTIVE = BooleanProperty.func_177716_a("active");

    /**
     * The range 0..4 matches the reach check in generateNewBlockstate. Per axis, at most one of
     * the pair is nonzero, and an inactive element stores all zeros.
     */
    public static final IntegerProperty NORTH = IntegerProperty.func_177719_a("north", 0, 4);
    public static final IntegerProperty SOUTH = IntegerProperty.func_177719_a("south", 0, 4);
    public static final IntegerProperty WEST = IntegerProperty.func_177719_a("west", 0, 4);
    public static final IntegerProperty EAST = IntegerProperty.func_177719_a("east", 0, 4);

    public AbstractFarmElement(Block.Properties properties) {
        super(properties);
    }


    //overrides vanilla function to check for growing surface
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        return canFarmElementSustainPlant(state, world, pos, facing, plantable);
    }

    //what type of plant can grow on this farm element
    public abstract boolean canFarmElementSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable);

    @Override
    //delegates the block tick to farmElementTick
    public void func_196267_b(BlockState state, World world, BlockPos pos, Random random) {
        farmElementTick(state, world, pos, random);
    }

    //what the farm element does in its onBlockTick
    public abstract void farmElementTick(BlockState blockState, World world, BlockPos blockPos, Random random);

    @Override
    //redstone lit particles
    public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        if(stateIn.func_177229_b(ACTIVE)){
            double x = pos.func_177958_n() + 0.5D;
            double y = pos.func_177956_o() + 1D + rand.nextDouble() * 4.0D / 10.0D;
            double z = pos.func_177952_p() + 0.5D;
            double offset = rand.nextDouble() * 0.6D - 0.3D;
            if (rand.nextDouble() < 0.1D) {
                worldIn.func_195594_a(new RedstoneParticleData(1.0F, 0.2F, 0.0F, 1.0F), x + offset, y + offset, z + offset, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    //returns boolean to check if the farm element is active
    public boolean isActive(BlockState state) {
        return state.func_177229_b(ACTIVE);
    }

    //activates a newly placed farm element
    @Override
    public void func_220082_b(BlockState state, World worldIn, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Only a change of block type triggers activation, so state writes made by
        // activateFarmElement do not re-trigger it.
        if(oldState.func_177230_c() != state.func_177230_c()) {
            if (!worldIn.field_72995_K) {
                activateFarmElement(worldIn, pos);
            }
        }
    }


    //activate the farm element
    public void activateFarmElement(World worldIn, BlockPos pos) {
        // Each match overwrites the state written for an earlier direction, so the last matching
        // direction wins.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            //if the farm element finds a controller then it stores that it is next to it and which way
            if(worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractController)
                worldIn.func_180501_a(pos, generateNewBlockstate(worldIn, pos, pos.func_177972_a(direction)), 3);

            //if the device runs into a farm element
            if (worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractFarmElement) {
                BlockState neighborState = worldIn.func_180495_p(pos.func_177972_a(direction));
                AbstractFarmElement farmElement = (AbstractFarmElement) neighborState.func_177230_c();
                //and if that farm element is active and its controller in reach, that its data is copied over
                BlockState newState = generateNewBlockstate(worldIn, pos, farmElement.calculateControllerPos(worldIn, pos.func_177972_a(direction)));
                if (neighborState.func_177229_b(ACTIVE) && newState.func_177229_b(ACTIVE))
                    worldIn.func_180501_a(pos, newState, 3);
            }
        }
        // The state is re-read because the loop may have written a new one.
        BlockState state = worldIn.func_180495_p(pos);
        //if this farm element is now active, it activates the inactive farm elements around it
        if (state.func_177229_b(ACTIVE)) {
            // Activation spreads outward only from active elements, so the chain stops at elements
            // that end up inactive.
            notifyNeighborFarmElements(worldIn, pos, true);
        }
    }

    //resets this farm element to its default state, schedules a tick for neighboring controllers
    // and deactivates the active farm elements around it
    public void deactivateFarmElement(World worldIn, BlockPos pos) {
        Block block = worldIn.func_180495_p(pos).func_177230_c();
        if (block instanceof AbstractFarmElement) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                Block controller = worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c();
                if (controller instanceof AbstractController) {
                    // A controller tick scheduled 3 ahead lets that controller reactivate any
                    // adjacent element still in reach after the reset.
                    worldIn.func_205220_G_().func_205360_a(pos.func_177972_a(direction), controller, 3);
                }
            }
        // Returning to the default state drops ACTIVE and all stored distances. The neighbor
        // cascade that follows runs even when the block at pos is no longer a farm element.
        worldIn.func_175656_a(pos, block.func_176223_P());
        } notifyNeighborFarmElements(worldIn, pos, false);

    }

    //updates next farm elements if there are any
    public void notifyNeighborFarmElements(World worldIn, BlockPos pos, boolean value) {
        // With value true only inactive neighbors are activated, and with false only active ones
        // are deactivated. That guard is what ends the recursion.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (worldIn.func_180495_p(pos.func_177972_a(direction)).func_177230_c() instanceof AbstractFarmElement) {
                BlockState neighborState = worldIn.func_180495_p(pos.func_177972_a(direction));
                if(value) {
                    if (!neighborState.func_177229_b(ACTIVE))
                        activateFarmElement(worldIn, pos.func_177972_a(direction));
                } else {
                    if (neighborState.func_177229_b(ACTIVE))
                        deactivateFarmElement(worldIn, pos.func_177972_a(direction));
                }
            }
        }
    }

    @Override
    //removes the connection to the controller
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when isMoving is set or only the state changed. state is the old state, so the
        // ACTIVE check sees the value from before removal.
        if (!isMoving && state.func_177230_c() != newState.func_177230_c()) {
            super.func_196243_a(state, worldIn, pos, newState, isMoving);
            if(state.func_177229_b(ACTIVE))
                deactivateFarmElement(worldIn, pos);
        }
    }

    @Override
    //handles the connection to the controller
    public void func_220069_a(BlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
        if (!worldIn.field_72995_K) {
            //detects if neighboring farm element was changed
            if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AbstractFarmElement) {
                BlockState neighborState = worldIn.func_180495_p(fromPos);
                // A neighbor whose ACTIVE differs from this one re-runs propagation from the
                // neighbor's position with the neighbor's value, and that pass includes this
                // element.
                if (state.func_177229_b(ACTIVE) != neighborState.func_177229_b(ACTIVE))
                    notifyNeighborFarmElements(worldIn, fromPos, neighborState.func_177229_b(ACTIVE));
            }
            //detects if a new controller was placed
            if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AbstractController) {
                // Any change reported from a neighboring controller re-runs activation, not only a
                // placement.
                activateFarmElement(worldIn, pos);
            }
            //detects if controller was removed
            if (worldIn.func_180495_p(fromPos).func_177230_c() instanceof AirBlock) {
                // Only air at exactly the stored controller position deactivates. Removing any
                // other neighbor leaves this element as it is.
                if (fromPos.equals(calculateControllerPos(worldIn, pos))) {
                    deactivateFarmElement(worldIn, pos);
                }
            }
        }
    }

    //creates the new blockstate, or sets the controller blockstate to false for the specified block
    public BlockState generateNewBlockstate(World worldIn, BlockPos farmElementPos, BlockPos controllerPos) {
        // An axis with no offset found in range stays 0.
        int north = 0, south = 0, west = 0, east = 0;
        //computes the offset to the controller along each axis and assigns it to the blockstate
        for (int i = -5; i <= 5; i++) {
            if (controllerPos.func_177952_p() == farmElementPos.func_177952_p() + i) {
                if(i < 0) {
                    south = Math.abs(i);
                } else {
                    north = i;
                }
            }
        }
        // The same applies along x: a negative offset goes to east and a positive one to west.
        for (int i = -5; i <= 5; i++) {
            if (controllerPos.func_177958_n() == farmElementPos.func_177958_n() + i) {
                if(i < 0) {
                    east = Math.abs(i);
                } else {
                    west = i;
                }
            }
        }
        //if the controller is in range, the farm element becomes active
        if(north <= 4 && south <= 4 && west <= 4 && east <= 4) {
            return worldIn.func_180495_p(farmElementPos).func_206870_a(ACTIVE, true)
                    .func_206870_a(NORTH, north)
                    .func_206870_a(SOUTH, south)
                    .func_206870_a(WEST, west)
                    .func_206870_a(EAST, east);
        } else {
            return worldIn.func_180495_p(farmElementPos).func_206870_a(ACTIVE, false)
                    .func_206870_a(NORTH, 0)
                    .func_206870_a(SOUTH, 0)
                    .func_206870_a(WEST, 0)
                    .func_206870_a(EAST, 0);
        }
    }

    //if passed a farmElementPos, this calculates where it's controller is by accessing its blockstate.
    public BlockPos calculateControllerPos(World world, BlockPos farmElementPos) {
        // Each nonzero stored distance moves the result by that many blocks. An all-zero state
        // returns farmElementPos itself.
        BlockState state = world.func_180495_p(farmElementPos);
        BlockPos returnPos = farmElementPos;
        if(state.func_177229_b(NORTH) != 0) {
            returnPos = returnPos.func_177970_e(state.func_177229_b(NORTH));
        } if(state.func_177229_b(SOUTH) != 0) {
            returnPos = returnPos.func_177964_d(state.func_177229_b(SOUTH));
        } if(state.func_177229_b(WEST) != 0) {
            returnPos = returnPos.func_177965_g(state.func_177229_b(WEST));
        } if(state.func_177229_b(EAST) != 0) {
            returnPos = returnPos.func_177985_f(state.func_177229_b(EAST));
        }
        return returnPos;
    }

}
