/*
 * Implements a tilled controller block that owns an inventory tile entity and runs a small crop
 * farm. On each scheduled tick it checks the crop directly above. When that crop is fully grown
 * and the inventory has room, it stores one to three of the crop's drops and resets the crop to
 * its default state. Placing the block asks each inactive redstone farm block on the four
 * horizontal sides to activate its neighbours. Breaking the block, or an explosion, asks only the
 * active ones that record this position as their controller to deactivate. A solid block placed
 * above turns it back into the untilled controller, which is also what it drops.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.Main;
import com.elsanix.waterfreefarming.tileentity.ControllerDirtTileEntity;
import com.elsanix.waterfreefarming.tileentity.FarmelementTileEntity;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A block with a tile entity whose state carries only a moisture value; crop harvesting and the
 * farm links are driven from the position passed into each callback.
 */
public class ControllerTilledFertilizedDirt extends BlockContainer{
	/**
	 * Moisture is bounded to 0..7 so that it fits the three low bits used by the metadata
	 * conversion at the end of the class.
	 */
	public static final PropertyInteger MOISTURE = PropertyInteger.func_177719_a("moisture", 0, 7);
    /**
     * The top sits at 0.9375, which is 15/16 of a block, so the hitbox is one sixteenth lower than
     * a full cube.
     */
    protected static final AxisAlignedBB FARMLAND_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.9375D, 1.0D);
    /**
     * Gates both harvesting and particles; the constructor sets it to true and nothing shown turns
     * it off.
     */
    boolean active;
	
	// Do not drop contents
	private static boolean keepInventory = false;

    /**
     * Holds the position of whichever block last ticked or was placed; it belongs to the block
     * object rather than to any one position, and updateTick reads the tile entity back from it.
     */
    BlockPos controller;
    
	/**
	 * The material argument is not used; the block always uses the material passed to super.
	 * Default moisture starts at 7, the top of the property's range.
	 */
	public ControllerTilledFertilizedDirt(Material materialIn) {
		super(Material.field_151578_c);
		this.func_149663_c("waterfreefarming:controller_tilled_fertilized_dirt");
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(MOISTURE, Integer.valueOf(7)));
		this.func_149675_a(true);
		this.func_149713_g(255);
		this.func_149711_c(0.5f);
		this.func_149715_a(0.5f);
		this.func_149752_b(2.5f);
		this.setHarvestLevel("shovel", 0);
		this.func_149672_a(SoundType.field_185849_b);
		
        this.active = true;
        this.controller = null;
	}
	
	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new ControllerDirtTileEntity();
	}
	
	public TileEntity getTileEntity(World world, BlockPos blockPos) {
		// Convenience lookup that returns whatever tile entity sits at the position, or null,
		// without checking its type.
		return world.func_175625_s(blockPos);
	}
	
	/**
	 * Called when the block is right clicked by a player.
	 */
	public boolean func_180639_a(World world, BlockPos blockPos, IBlockState blockState, EntityPlayer entityPlayer,
			EnumHand enumHand, EnumFacing facing,
			float p_180639_7_, float p_180639_8_,
			float p_180639_9_) {

		// Do nothing on the client
		if (world.field_72995_K) {
			// Returning true on the client as well marks the click as handled on both sides, while
			// only the server opens the GUI.
			return true;
        } else {
        	// Retrieve the corresponding tile entity
            TileEntity tileentity = world.func_175625_s(blockPos);

            // If it's the correct type of tile entity, open the GUI
            if (tileentity instanceof ControllerDirtTileEntity) {
            	// GUI id 1 together with the block coordinates lets the mod's GUI handler find
            	// this tile entity again.
            	entityPlayer.openGui(Main.instance, 1, world, blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
            }
            // Still reports the click as handled even when the tile entity is missing or of
            // another type.
            return true;
        }
	}
	
	/**
	 * Add code for when the block is destroyed to drop things to the world
	 */
	public void func_180663_b(World world, BlockPos blockPos, IBlockState blockState) {
		// The drop has to happen before the super call, because the container base removes the
		// tile entity there and the inventory would then be lost.
		if(!keepInventory) {
			// Get the appropriate tile entity
			TileEntity tileEntity = world.func_175625_s(blockPos);
			
			if(tileEntity instanceof ControllerDirtTileEntity) {
				// Convert and drop inventory
				InventoryHelper.func_180175_a(world, blockPos, (ControllerDirtTileEntity)tileEntity);
				
				// Update comparators reading this block
				world.func_175666_e(blockPos, this);
			}
		}
		// Always called, even when keepInventory skips the drop, so that the base cleanup still
		// runs.
		super.func_180663_b(world, blockPos, blockState);
	}
	
	// Render type should be MODEL
	public EnumBlockRenderType func_149645_b(IBlockState blockState) {
		return EnumBlockRenderType.MODEL;
	}
	
	// Needed for plants
	@Override
	public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
		// The plant type is read at the position next to this block on the given side, before the
		// bush check short-circuits.
		EnumPlantType plantType = plantable.getPlantType(world, pos.func_177972_a(direction));
		// Any BlockBush plant is accepted outright, so the plant-type switch only decides for
		// plantables that are not bushes.
		if(plantable instanceof BlockBush) { return true;} else
			switch(plantType) {
			case Crop:
				// A non-bush crop is accepted only when this object is the registered tilled
				// controller instance; any other plant type is refused.
				return this == ModBlocks.controllerTilledFertilizedDirt;
				
			default:
				return false;
			}
	}
	
	/**
     * Ticks the block if it's been scheduled
     */
    public void func_180650_b(World worldIn, BlockPos blockPosition, IBlockState blockState, Random rand) {
    	// Records this position in the shared field so that the tile entity lookup below uses the
    	// block being ticked.
    	this.controller = blockPosition;
    	if(this.active) {
    		// Check if any crops attached to controller
    		boolean isCrop = false;
    		// Only the block directly above is checked; crops on neighbouring farm blocks are not
    		// harvested here.
    		Block crops = worldIn.func_180495_p(blockPosition.func_177984_a()).func_177230_c();
    		if(crops instanceof BlockCrops) {
    			isCrop = true;
    		}

    		if(isCrop) {
    			// The tile entity is fetched only when a crop is present, and it is cast without a
    			// type check.
    			ControllerDirtTileEntity controllerLocal = (ControllerDirtTileEntity) worldIn.func_175625_s(this.controller);
    			
    			BlockCrops newCrops = (BlockCrops) worldIn.func_180495_p(blockPosition.func_177984_a()).func_177230_c();
    			// Check if there is room in controller and that crop is harvestable by checking if the growth stage is max
    			if(!controllerLocal.isFull()
    					&& newCrops.func_185525_y(newCrops.func_176221_a(worldIn.func_180495_p(blockPosition.func_177984_a()), worldIn, blockPosition.func_177984_a()))) {
    				// Two sound events are played at the horizontal centre of this block, at its
    				// base height.
    				worldIn.func_184148_a((EntityPlayer) null, blockPosition.func_177958_n() + 0.5, blockPosition.func_177956_o(), blockPosition.func_177952_p() + 0.5, SoundEvents.field_187571_bR, SoundCategory.BLOCKS, 1.0f, 1.0f);
        			worldIn.func_184148_a((EntityPlayer) null, blockPosition.func_177958_n() + 0.5, blockPosition.func_177956_o(), blockPosition.func_177952_p() + 0.5, SoundEvents.field_187577_bU, SoundCategory.BLOCKS, 1.0f, 1.0f);
    				
    				// Determine drops
    				Item item = newCrops.func_180660_a(worldIn.func_180495_p(blockPosition.func_177984_a()), rand, 0);
    				// rand.nextInt(3) yields 0..2, so the stack holds 1 to 3 items; a roll of 2
    				// stores 3 items.
    				ItemStack drops = new ItemStack(item, rand.nextInt(3) + 1);
    				controllerLocal.addInventorySlotContents(drops);
    				
    				// Replacing the crop with its default state replants it at its starting
    				// growth, so no seed is consumed and the crop block stays above.
    				worldIn.func_175656_a(blockPosition.func_177984_a(), newCrops.func_176223_P());
    			}
    		}
    	}
    }
    
    /**
     * A randomly called display update to be able to add particles or other items for display
     */
    @SideOnly(Side.CLIENT)
    public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        if (this.active) {
            double d0 = (double)pos.func_177958_n() + 0.5D;
            // The particle height is one block above the base plus up to 0.4. For example, at y 64
            // with a roll of 0.5, d1 is 65.2.
            double d1 = (double)pos.func_177956_o() + 1.0D + rand.nextDouble() * 4.0D / 10.0D;
            double d2 = (double)pos.func_177952_p() + 0.5D;
            // The single offset d4, in the range -0.3 to 0.3, is added to all three axes, so
            // particles fall along a diagonal line through the block's top centre.
            double d4 = rand.nextDouble() * 0.6D - 0.3D;

            // Only about one call in ten spawns a particle, which keeps the effect sparse.
            if (rand.nextDouble() < 0.1D)
            {
                // The zero velocities and the empty argument array leave the particle's colour and
                // motion to its defaults.
                worldIn.func_175688_a(EnumParticleTypes.REDSTONE, d0 + d4, d1 + d4, d2 + d4, 0.0D, 0.0D, 0.0D, new int[0]);
            }
        }
    }	    
    
    /**
     * Called after the block is placed: applies a custom name and activates the farm
     */
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    	// The position is stored twice, before and after the naming step; both stores write the
    	// same value.
    	this.controller = pos;
        // A custom name on the item stack is copied onto the new tile entity, which the GUI can
        // then show.
        if (stack.func_82837_s()) {
            TileEntity controller = worldIn.func_175625_s(pos);

            if (controller instanceof ControllerDirtTileEntity) {
                ((ControllerDirtTileEntity)controller).func_190575_a(stack.func_82833_r());
            }
        }
        
        this.controller = pos;
        // Activation runs on every placement, whether or not the stack was named.
        activateFarm(worldIn, pos);
    }
    
    /**
     * Called when a player destroys this block.
     */
    public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) {
        // Only the position is needed, so player and explosion removal share the same deactivation
        // path.
        deactivateFarm(worldIn, pos);
    }
    
    /**
     * Called when the block is destroyed by an explosion.
     */
    public void func_180652_a(World worldIn, BlockPos pos, Explosion explosionIn) {
        // Goes through the same deactivation as player breaking, so an explosion does not leave
        // neighbours marked active for a missing controller.
        deactivateFarm(worldIn, pos);
    }
    
    /**
     * Whether a cast happens depends on the block read at neighbourPos, but the value returned is
     * blockIn itself. The result is null when neighbourPos holds neither the inactive nor the
     * active tilled redstone variant.
     */
    public RedstoneTilledFertilizedDirt castToTilledDirt(World worldIn, BlockPos neighbourPos, Block blockIn) {
        if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt) {
        	RedstoneTilledFertilizedDirt blockOut = (RedstoneTilledFertilizedDirt) blockIn;
        	return blockOut;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt) {
        	RedstoneTilledFertilizedDirt blockOut = (RedstoneTilledFertilizedDirt) blockIn;
        	return blockOut;
        }
        else return null;
    }
    
    /**
     * Works like castToTilledDirt for the untilled redstone dirt variants, returning blockIn cast,
     * or null.
     */
    public RedstoneFertilizedDirt castToRedstonedDirt(World worldIn, BlockPos neighbourPos, Block blockIn) {
        if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.redstoneFertilizedDirt) {
        	RedstoneFertilizedDirt blockOut = (RedstoneFertilizedDirt) blockIn;
        	return blockOut;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt) {
        	RedstoneFertilizedDirt blockOut = (RedstoneFertilizedDirt) blockIn;
        	return blockOut;
        }
        else return null;
    }
    
    /**
     * Matches only the three inactive redstone farm blocks, so neighbours that are already active
     * are not asked to activate again.
     */
    public boolean isNeighbourActivable(World worldIn, BlockPos neighbourPos) {
        if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt) {
        	return true;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.redstoneFertilizedDirt) {
        	return true;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.redstoneFertilizedSand) {
        	return true;
        } else return false;
    }
    
    /**
     * Matches only the three active variants, which mirrors isNeighbourActivable for the opposite
     * transition.
     */
    public boolean isNeighbourDeactivable(World worldIn, BlockPos neighbourPos) {
        if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt) {
        	return true;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt) {
        	return true;
        } else if (worldIn.func_180495_p(neighbourPos).func_177230_c() == ModBlocks.activeRedstoneFertilizedSand) {
        	return true;
        } else return false;
    }
    
    /**
     * Compares coordinates one by one and returns false when either side is null. A neighbour with
     * no recorded controller is therefore never treated as belonging to this one.
     */
    public boolean isEquivalentBlockPos(BlockPos pos1, BlockPos pos2) {
    	if((pos1 != null) && (pos2 != null)) {
        	if(pos1.func_177958_n() == pos2.func_177958_n() && pos1.func_177956_o() == pos2.func_177956_o() && pos1.func_177952_p() == pos2.func_177952_p()) {
        		return true;
        	} else return false;
    	} else return false;
    }
    
    /**
     * Each horizontal side is handled on its own. The Java class of the neighbour picks which
     * activateNeighbours to call, with null and this controller's position as the last two
     * arguments. Up and down are not checked.
     */
    public void activateFarm(World worldIn, BlockPos pos) {
        // North Activation
        if (isNeighbourActivable(worldIn, pos.func_177978_c())) {
            Block blockNorth = worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();
            if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
                newBlockNorth.activateNeighbours(worldIn,pos.func_177978_c(), null, pos);
            }
            if (blockNorth instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
                newBlockNorth.activateNeighbours(worldIn,pos.func_177978_c(), null, pos);
            }
            if (blockNorth instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
                newBlockNorth.activateNeighbours(worldIn,pos.func_177978_c(), null, pos);
            }
        }
        
        // East Activation
        if (isNeighbourActivable(worldIn, pos.func_177974_f())) {
            Block blockEast = worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();
            if (blockEast instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
                newBlockEast.activateNeighbours(worldIn,pos.func_177974_f(), null, pos);
            }
            if (blockEast instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
                newBlockEast.activateNeighbours(worldIn,pos.func_177974_f(), null, pos);
            }
            if (blockEast instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
                newBlockEast.activateNeighbours(worldIn,pos.func_177974_f(), null, pos);
            }
        }
        
        // South Activation
        if (isNeighbourActivable(worldIn, pos.func_177968_d())) {
            Block blockSouth = worldIn.func_180495_p(pos.func_177968_d()).func_177230_c();
            if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
                newBlockSouth.activateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
            if (blockSouth instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
                newBlockSouth.activateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
            if (blockSouth instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
            	newBlockSouth.activateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
        }
        
        // West Activation
        if (isNeighbourActivable(worldIn, pos.func_177976_e())) {
            Block blockWest = worldIn.func_180495_p(pos.func_177976_e()).func_177230_c();
            if (blockWest instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
                newBlockWest.activateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
            if (blockWest instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
                newBlockWest.activateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
            if (blockWest instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
                newBlockWest.activateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
        }
    }
    
    /**
     * Mirrors activateFarm, but it also reads each neighbour's FarmelementTileEntity. It
     * deactivates a neighbour only when that tile entity's controller position equals pos. For
     * example, a neighbour that records a controller at (5, 64, 5) is left alone when pos is (5,
     * 64, 6).
     */
    public void deactivateFarm (World worldIn, BlockPos pos) {
        // North Deactivation
        if (isNeighbourDeactivable(worldIn, pos.func_177978_c())) {
            Block blockNorth = worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();
            if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
                // The tile entity is cast to FarmelementTileEntity and then dereferenced, so this
                // relies on every active redstone farm block carrying one.
                FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
                if(isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
            }
            if (blockNorth instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
                FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
                if(isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
            }
            if (blockNorth instanceof RedstoneFertilizedSand) {
                RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
                FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
                if(isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
            }
        }
        
        // East Deactivation
        if (isNeighbourDeactivable(worldIn, pos.func_177974_f())) {
            Block blockEast = worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();
            if (blockEast instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
                FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
                if(isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
            }
            if (blockEast instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
                FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
                if(isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
            }
            if (blockEast instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
            	FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
                if(isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
            }
        }
        
        // South Deactivation
        if (isNeighbourDeactivable(worldIn, pos.func_177968_d())) {
            Block blockSouth = worldIn.func_180495_p(pos.func_177968_d()).func_177230_c();
            if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
                FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
                if(isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
            if (blockSouth instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
                FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
                if(isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
            if (blockSouth instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
            	FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
                if(isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
            }
        }
        
        // West Deactivation
        if (isNeighbourDeactivable(worldIn, pos.func_177976_e())) {
            Block blockWest = worldIn.func_180495_p(pos.func_177976_e()).func_177230_c();
            if (blockWest instanceof RedstoneTilledFertilizedDirt) {
                RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
                FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
                if(isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
            if (blockWest instanceof RedstoneFertilizedDirt) {
                RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
                FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
                if(isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
            if (blockWest instanceof RedstoneFertilizedSand) {
            	RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
            	FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
                if(isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
            }
        }
    }

	
	 /**
     * Get the hitbox of the block.
     */
    @SuppressWarnings("deprecation")
	public AxisAlignedBB func_185496_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos blockPos) {
        // The same box is returned for every state, so moisture does not change the hitbox.
        return FARMLAND_AABB;
    }
    
    // Full block property should be false
    @SuppressWarnings("deprecation")
	public boolean func_149662_c(IBlockState blockState) {
        // Reporting the block as not opaque keeps neighbouring faces from being culled against
        // this shorter block.
        return false;
    }

    // Full cube property should be false
    @SuppressWarnings("deprecation")
	public boolean func_149686_d(IBlockState blockState) {
        // Because the cube is not full, the 15/16 bounding box above is used instead of a full
        // block.
        return false;
    }

    /**
     * Falling onto this block only deals the usual fall damage
     */
    @SuppressWarnings("deprecation")
	public void func_180658_a(World p_180658_1_, BlockPos p_180658_2_, Entity entityIn, float p_180658_4_) {
        // Defers to the base fall handling without extra effects such as turning the block back
        // into plain dirt.
        super.func_180658_a(p_180658_1_, p_180658_2_, entityIn, p_180658_4_);

    }

    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos)
    {
        // The base handling runs first, and the check for a solid block above follows on each
        // neighbour update.
        super.func_189540_a(state, worldIn, pos, blockIn, fromPos);

        // A solid material directly above turns this block into the untilled controller. The tile
        // entity is not carried over here.
        if (worldIn.func_180495_p(pos.func_177984_a()).func_185904_a().func_76220_a())
        {
        	worldIn.func_175656_a(pos, ModBlocks.controllerFertilizedDirt.func_176223_P());
        }
    }

	 /**
     * Decides which sides of the block are rendered against their neighbours
     */
    @SideOnly(Side.CLIENT)
    public boolean func_176225_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
    	switch (side)
        {
            // The top face is always drawn, because it sits below the upper edge of the block
            // space.
            case UP:
                return true;
            case NORTH:
            case SOUTH:
            case WEST:
            case EAST:
                IBlockState iblockstate = blockAccess.func_180495_p(pos.func_177972_a(side));
                Block block = iblockstate.func_177230_c();
                // A side face is hidden only when the neighbour is opaque, is one of the two
                // listed vanilla blocks, or is another tilled controller.
                return !iblockstate.func_185914_p() && block != Blocks.field_150458_ak && block != Blocks.field_185774_da && block != ModBlocks.controllerTilledFertilizedDirt;
            default:
                // Faces on the bottom fall back to the default culling.
                return super.func_176225_a(blockState, blockAccess, pos, side);
        }
    }
    
    public Item func_180660_a(IBlockState blockState, Random rand, int fortune) {
    	// Breaking the block yields whatever the untilled controller would drop, using that
    	// block's default state rather than the state passed in.
    	return ModBlocks.controllerFertilizedDirt.func_180660_a(func_176223_P(), rand, fortune);
    }
    
    public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
        // Pick-block also gives the untilled controller, so this tilled form does not appear as
        // its own item.
        return new ItemStack(ModBlocks.controllerFertilizedDirt);
    }
    
    @SuppressWarnings("deprecation")
	public IBlockState func_176203_a(int meta) {
        // Masking with 7 keeps the value inside the moisture range; for example, meta 9 becomes 9
        // & 7 = 1.
        return this.func_176223_P().func_177226_a(MOISTURE, Integer.valueOf(meta & 7));
    }

    /**
     * Convert the BlockState into the correct metadata value
     */
    public int func_176201_c(IBlockState blockState) {
        // Moisture is stored directly as metadata, 0..7, so this round-trips with the conversion
        // above.
        return ((Integer)blockState.func_177229_b(MOISTURE)).intValue();
    }

    protected BlockStateContainer func_180661_e() {
        // MOISTURE is the only property, giving eight possible states.
        return new BlockStateContainer(this, new IProperty[] {MOISTURE});
    }
}
