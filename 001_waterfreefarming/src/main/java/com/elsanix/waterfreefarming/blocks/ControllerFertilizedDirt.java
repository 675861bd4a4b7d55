/*
 * Controller block of a farm built from redstone fertilized dirt, tilled dirt and sand blocks,
 * backed by a ControllerDirtTileEntity that holds harvested items. On random ticks it checks the
 * block at pos.func_177981_b(2). If that block is a BlockReed and the controller inventory is not
 * full, it stores one dropped item and removes the reed. Placing the block calls activateFarm,
 * which hands this position to each activable neighbour on the four sides. Breaking it or an
 * explosion calls deactivateFarm, which only reaches active neighbours whose tile entity records
 * this exact controller position. The static keepInventory flag lets setBlock replace the state
 * without the removal hook spilling the inventory.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.Main;
import com.elsanix.waterfreefarming.WaterfreeCreativeTab;
import com.elsanix.waterfreefarming.tileentity.ControllerDirtTileEntity;
import com.elsanix.waterfreefarming.tileentity.FarmelementTileEntity;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockReed;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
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
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One block object serves every placed controller, so the two instance fields hold one value for
 * all of them, and methods pass positions explicitly.
 */
public class ControllerFertilizedDirt extends BlockContainer {
	/**
	 * Static, so one flag covers every instance. setBlock sets it to true only around its state
	 * change, and func_180663_b reads it to decide whether to drop the inventory.
	 */
	private static boolean keepInventory = false;
	/**
	 * Gates both the tick harvest and the client particles; the constructor is the only place in
	 * this class that assigns it.
	 */
	private boolean active;
	/**
	 * Holds the last position written by func_180650_b or func_180633_a. Each of them writes it
	 * before reading it, so an earlier value never leaks into a tick.
	 */
	private BlockPos controller;
	
	public ControllerFertilizedDirt(Material material) {
		super(Material.field_151578_c);
		this.func_149647_a(WaterfreeCreativeTab.tabMyMod);
		this.func_149663_c("waterfreefarming:controller_fertilized_dirt");
		this.func_149675_a(true);
		this.func_149711_c(0.5F);
		this.func_149752_b(2.5F);
		this.func_149715_a(0.5f);
		this.setHarvestLevel("shovel", 0);
		this.func_149672_a(SoundType.field_185849_b);
		// Because nothing in this class clears active, harvesting and particles are always enabled
		// for this block.
		this.active = true;
		this.controller = null;
	}
	
	/**
	 * Each placed controller gets its own fresh ControllerDirtTileEntity; the meta value is not
	 * consulted.
	 */
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new ControllerDirtTileEntity();
	}
	
	/**
	 * Returns whatever tile entity is at pos, which can be null or of another type; callers must
	 * check before casting.
	 */
	public TileEntity getTileEntity(World world, BlockPos pos) {
		return world.func_175625_s(pos);
	}
	
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
		// The GUI is only opened on the branch where world.field_72995_K is false; the other
		// branch returns true without touching the tile entity.
		if (world.field_72995_K) {
			return true;
		} else {
			TileEntity tileentity = world.func_175625_s(pos);

			// The instanceof check means a missing or foreign tile entity opens nothing, yet the
			// method still returns true either way.
			if (tileentity instanceof ControllerDirtTileEntity) {
				// GUI id 1 on Main.instance with the block's x, y and z lets the mod's GUI handler
				// find this tile entity again.
				player.openGui(Main.instance, 1, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
			}
			return true;

		}
	}
	
	/**
	 * Replaces the block state while keeping the existing tile entity and its inventory, then
	 * applies func_77972_a(1, player) to the stack. The sound plays on both sides; the rest runs
	 * only where field_72995_K is false.
	 */
	public void setBlock(ItemStack stack, EntityPlayer player, World worldIn, BlockPos pos, IBlockState state) {
		worldIn.func_184133_a(player, pos, SoundEvents.field_187693_cj, SoundCategory.BLOCKS, 1.0f, 1.0f);
		
		if (!worldIn.field_72995_K) {
			// The tile entity is fetched before the state change so that the same object can be
			// reattached afterwards.
			TileEntity tileentity = worldIn.func_175625_s(pos);
			
			// Raising the flag makes func_180663_b skip the inventory drop that the state
			// replacement would otherwise trigger. It is lowered right after, so that later
			// removals drop items again.
			keepInventory = true;
			worldIn.func_180501_a(pos, state, 11);
			keepInventory = false;
			
			// With no tile entity at pos, the state is still replaced, but nothing is reattached.
			if (tileentity != null) {
				// The tile entity is revalidated before it is put back at pos, because the state
				// replacement may have invalidated it.
				tileentity.func_145829_t();
				worldIn.func_175690_a(pos, tileentity);
			}
			stack.func_77972_a(1, player);
		}
	}
	
	@Override
	public void func_180663_b(World world, BlockPos pos, IBlockState blockstate) {		
		// Items drop only when the removal is not one of setBlock's own state swaps.
		if (!keepInventory) {
			TileEntity tileentity = world.func_175625_s(pos);
			
			if (tileentity instanceof ControllerDirtTileEntity) {
				InventoryHelper.func_180175_a(world, pos, (ControllerDirtTileEntity) tileentity);
				// After the items are spilled, the neighbours are notified of this block's change.
				world.func_175666_e(pos, this);
			}
		}
		// The super call runs in every case, so the base class's own tile-entity cleanup still
		// happens when keepInventory is set.
		super.func_180663_b(world, pos, blockstate);
	}
	
	public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }
	
	/**
	 * The result ignores the plant type and the direction. It is true only when plantable is a
	 * BlockReed instance, so any other plant, such as a crop, is refused.
	 */
	public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos,
			EnumFacing direction, IPlantable plantable) {
		
		plantable.getPlantType(world, pos.func_177972_a(direction));
		if (plantable instanceof BlockReed) return true;
		else return false;
	}

	@Override
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand)  {
		// The tick's position is stored first so that the tile-entity lookup below uses this
		// block's own position.
		this.controller = pos;
		if (this.active) {
			boolean isReed = false;
			// Only the block exactly two steps away through func_177981_b(2) is inspected; a reed
			// at any other height is never harvested.
			Block reed = worldIn.func_180495_p(pos.func_177981_b(2)).func_177230_c();
			if (reed instanceof BlockReed) isReed = true;
			
			if (isReed) {
				// The cast has no instanceof guard, so this code assumes the controller's tile
				// entity is always a ControllerDirtTileEntity.
				ControllerDirtTileEntity controllerLocal = (ControllerDirtTileEntity) worldIn.func_175625_s(this.controller);
				BlockReed newReed = (BlockReed) worldIn.func_180495_p(pos.func_177981_b(2)).func_177230_c();
				// When the inventory is full, nothing happens: no sound plays, no item is added
				// and the reed stays, so harvesting resumes once space frees up.
				if (!controllerLocal.isFull()) {
					worldIn.func_184148_a((EntityPlayer)null, (double)pos.func_177958_n() + 0.5D, (double)pos.func_177956_o(), (double)pos.func_177952_p() + 0.5D, SoundEvents.field_187571_bR, SoundCategory.BLOCKS, 1.0F, 1.0F);
					// The drop item is computed from the reed's state before that block is
					// removed, since afterwards the state at that position no longer holds the
					// reed.
					Item item = newReed.func_180660_a(worldIn.func_180495_p(pos.func_177981_b(2)), rand, 0);
					// Exactly one item per tick is stored, regardless of how many the reed would
					// normally drop.
					ItemStack drops = new ItemStack(item, 1);
					controllerLocal.addInventorySlotContents(drops);
					// The reed is removed only after its item has been handed to the controller,
					// so a successful tick moves one reed into the inventory.
					worldIn.func_175698_g(pos.func_177981_b(2));
				}
			}
		}
	}
	
	/**
	 * Client-side effect. Each call has a 10 percent chance of one REDSTONE particle above the
	 * block's centre, with the same random offset applied to all three axes.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand) {
		if (active) {
			double d0 = (double)pos.func_177958_n() + 0.5D;
			// The height spans [y+1.0, y+1.4). For example, with rand.nextDouble() equal to 0.5,
			// d1 is y + 1.0 + 0.5*4/10 = y+1.2.
			double d1 = (double)pos.func_177956_o() + 1.0D + rand.nextDouble() * 4.0D / 10.0D;
			double d2 = (double)pos.func_177952_p() + 0.5D;
			// The offset spans [-0.3, 0.3). A draw of 0.5 gives 0.6*0.5 - 0.3 = 0, which puts the
			// particle straight above the centre.
			double d3 = 0.6D * rand.nextDouble() - 0.3D;
			
			if (rand.nextDouble() < 0.1D) {
				worldIn.func_175688_a(EnumParticleTypes.REDSTONE, d0 + d3, d1 + d3, d2 + d3, 0, 0, 0, new int[0]);
			}
		}
	}
	
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        // Only a stack for which func_82837_s is true passes its func_82833_r value on to the tile
        // entity. The farm is activated either way.
        if (stack.func_82837_s()) {
            TileEntity tileentity = worldIn.func_175625_s(pos);

            if (tileentity instanceof ControllerDirtTileEntity) {
                ((ControllerDirtTileEntity)tileentity).func_190575_a(stack.func_82833_r());
            }
        }
        // The position is recorded before activateFarm so that the neighbours receive this
        // controller's coordinates.
        this.controller = pos;
        this.activateFarm(worldIn, pos);
    }
	
	/**
	 * Both this hook and the explosion hook below run the same neighbour deactivation, so the farm
	 * is shut down however the controller disappears.
	 */
	public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) {
		this.deactivateFarm(worldIn, pos);
    }

    public void func_180652_a(World worldIn, BlockPos pos, Explosion explosionIn) {
    	this.deactivateFarm(worldIn, pos);
    }
    
    /**
     * The cast is applied to blockIn, not to the block read at pos. A caller must therefore pass
     * the block found at pos, and it returns null when pos holds neither tilled variant.
     */
    public RedstoneTilledFertilizedDirt castToTilledDirt(World worldIn, BlockPos pos, Block blockIn) {
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt blockOut = (RedstoneTilledFertilizedDirt) blockIn;
    		return blockOut;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt) {
        	RedstoneTilledFertilizedDirt blockOut = (RedstoneTilledFertilizedDirt) blockIn; 
        	return blockOut;
        } else {
        	return null;
        }
    }
    
    /**
     * Same pattern as castToTilledDirt, for the two redstone dirt variants: it casts blockIn on a
     * match and returns null otherwise.
     */
    public RedstoneFertilizedDirt castToRedstonedDirt(World worldIn, BlockPos pos, Block blockIn) {
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedDirt) {
    		RedstoneFertilizedDirt blockOut = (RedstoneFertilizedDirt) blockIn;
    		return blockOut;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt) {
        	RedstoneFertilizedDirt blockOut = (RedstoneFertilizedDirt) blockIn; 
        	return blockOut;
        } else {
        	return null;
        }
    }
    
    /**
     * True only for the three inactive farm blocks. Their active counterparts are excluded, so
     * activation never re-enters an element that is already on.
     */
    public boolean isNeighbourActivable(World worldIn, BlockPos pos) {
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt) {
            return true;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedDirt) {
            return true;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedSand) {
        	return true;
        } else {
            return false;
        }
    }
    
    /**
     * The mirror of isNeighbourActivable: true only for the three active variants, so deactivation
     * skips elements that are already off.
     */
    public boolean isNeighbourDeactivable(World worldIn, BlockPos pos) {
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt) {
            return true;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt) {
            return true;
        } else if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedSand) {
        	return true;
        } else {
            return false;
        }
    }
    
    /**
     * Null on either side yields false, so an element with no recorded controller never matches.
     * For example, (3,64,-2) against (3,64,-2) is true, while against (3,65,-2) it is false.
     */
    public boolean isEquivalentBlockPos(BlockPos pos1, BlockPos pos2) {
    	if (pos1 == null || pos2 == null) {
    		return false;
    	} else if (pos1.func_177958_n() == pos2.func_177958_n() && pos1.func_177956_o() == pos2.func_177956_o() && pos1.func_177952_p() == pos2.func_177952_p()) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Checks the four neighbours in the order func_177978_c, func_177974_f, func_177968_d,
     * func_177976_e. Each activable one gets activateNeighbours with its own position, null, and
     * this controller's pos as the last argument.
     */
    public void activateFarm(World worldIn, BlockPos pos) {
    	if (isNeighbourActivable(worldIn, pos.func_177978_c())) {
    	Block blockNorth = worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();
    	// The three instanceof checks are independent ifs, not an else chain, so every class the
    	// neighbour's block matches gets its own call.
    	if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;	
    		// Passing pos as the last argument hands the neighbour the controller position that
    		// deactivateFarm later compares against.
    		newBlockNorth.activateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    	}
    	if (blockNorth instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;	
    		newBlockNorth.activateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    	}
    	if (blockNorth instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;	
    		newBlockNorth.activateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    	}
    	}
    	if (isNeighbourActivable(worldIn, pos.func_177974_f())) {
    	Block blockEast = worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();
    	if (blockEast instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
    		newBlockEast.activateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    	}
    	if (blockEast instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
    		newBlockEast.activateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    	}
    	if (blockEast instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
    		newBlockEast.activateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    	}
    	}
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
     * Handles the four sides in the same order as activateFarm. A side is deactivated only when
     * its block is an active variant and its FarmelementTileEntity reports a controller position
     * equal to pos.
     */
    public void deactivateFarm(World worldIn, BlockPos pos) {
    	if (isNeighbourDeactivable(worldIn, pos.func_177978_c())) {
    	Block blockNorth = worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();
    	if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;	
    		// The tile entity is cast without an instanceof check, so an active farm block here
    		// must carry a FarmelementTileEntity.
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		// The ownership test means another controller's farm next to this one is left running.
    		// For example, a neighbour recording (10,64,0) is skipped when this controller sits at
    		// (0,64,0).
    		if (this.isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) {
    			newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    		}
    	}
    	if (blockNorth instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;	
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		if (this.isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) {
    			newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    		}
    	}
    	if (blockNorth instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;	
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		if (this.isEquivalentBlockPos(pos, northTileEntity.getControllerPos())) {
    			newBlockNorth.deactivateNeighbours(worldIn, pos.func_177978_c(), null, pos);
    		}
    	}
    	}
    	if (isNeighbourDeactivable(worldIn, pos.func_177974_f())) {
    	Block blockEast = worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();
    	// East side: the same ownership check as the north side, applied to the func_177974_f
    	// neighbour.
    	if (blockEast instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;	
    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
    		if (this.isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) {
    			newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    		}
    	}
    	if (blockEast instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;	
    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
    		if (this.isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) {
    			newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    		}
    	}
    	if (blockEast instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;	
    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
    		if (this.isEquivalentBlockPos(pos, eastTileEntity.getControllerPos())) {
    			newBlockEast.deactivateNeighbours(worldIn, pos.func_177974_f(), null, pos);
    		}
    	}
    	}
    	if (isNeighbourDeactivable(worldIn, pos.func_177968_d())) {
    	Block blockSouth = worldIn.func_180495_p(pos.func_177968_d()).func_177230_c();
    	// South side: the same check on the func_177968_d neighbour, so only elements tied to this
    	// controller are switched off.
    	if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;	
    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
    		if (this.isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) {
    			newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
    		}
    	}
    	if (blockSouth instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;	
    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
    		if (this.isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) {
    			newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
    		}
    	}
    	if (blockSouth instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;	
    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
    		if (this.isEquivalentBlockPos(pos, southTileEntity.getControllerPos())) {
    			newBlockSouth.deactivateNeighbours(worldIn, pos.func_177968_d(), null, pos);
    		}
    	}
    	}
    	if (isNeighbourDeactivable(worldIn, pos.func_177976_e())) {
    	Block blockWest = worldIn.func_180495_p(pos.func_177976_e()).func_177230_c();
    	// West side, the last of the four: the func_177976_e neighbour is deactivated only if it
    	// records this controller.
    	if (blockWest instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
    		FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
    		if (this.isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) {
    			newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
    		}
    	}
    	if (blockWest instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
    		FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
    		if (this.isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) {
    			newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
    		}
    	}
    	if (blockWest instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
    		FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
    		if (this.isEquivalentBlockPos(pos, westTileEntity.getControllerPos())) {
    			// The last argument is this controller's pos, and it is the same value passed in
    			// activateFarm.
    			newBlockWest.deactivateNeighbours(worldIn, pos.func_177976_e(), null, pos);
    		}
    	}
    	}
    }
}
