/*
 * Implements a tilled farm block that joins a network of redstone farm elements run by a nearby
 * controller block, and while active harvests grown crops on top of it into that controller's
 * inventory. The active flag and the controller position live in a FarmelementTileEntity at each
 * position. setActive writes them and swaps the block between the registered inactive and active
 * instances while keeping the tile entity. Placement calls checkNeighbours, which finds an
 * adjacent controller or active element and starts activateNeighbours, a recursive spread over the
 * four horizontal neighbours that isControllerInRange limits. Removal and a vanished controller
 * run deactivateNeighbours, which spreads only to elements bound to the same controller; the
 * instance flags keepInventory and blockOnTop let setActive and the neighbour-change handler tell
 * the removal handler to skip that spread.
 */
package com.elsanix.waterfreefarming.blocks;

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
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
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
 * Extends BlockContainer so each position gets its own tile entity; the same class backs both the
 * inactive and the active registered instance, which the code below tells apart by identity
 * against ModBlocks.
 */
public class RedstoneTilledFertilizedDirt extends BlockContainer {

    /**
     * Moisture value from 0 to 7, stored in the block state and mapped one to one to metadata
     * further down; the constructor makes 7 the default.
     */
    public static final PropertyInteger MOISTURE = PropertyInteger.func_177719_a("moisture", 0, 7);
    /**
     * Collision and selection box one sixteenth lower than a full block, since 0.9375 is 15/16.
     */
    protected static final AxisAlignedBB FARMLAND_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.9375D, 1.0D);
    public boolean active;
    public BlockPos controller;
    /**
     * True only inside setActive while the block swap runs, so the removal handler reached during
     * that swap does not start a deactivation spread.
     */
    private boolean keepInventory = false;
    /**
     * Set by the neighbour-change handler right before it replaces this block; the removal handler
     * then skips all farm logic once and clears the flag.
     */
    private boolean blockOnTop = false;
    private boolean getsDestroyed = false;

	public RedstoneTilledFertilizedDirt(Material material) {
        super(Material.field_151578_c);
        this.func_149663_c("redstone_tilled_fertilized_dirt");
        // The default state carries MOISTURE at 7, the top of its range.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(MOISTURE, Integer.valueOf(7)));
        this.func_149675_a(true);
        this.func_149713_g(255);
        this.func_149711_c(0.5F);
        this.func_149752_b(2.5F);
        this.setHarvestLevel("shovel", 0);
        this.func_149672_a(SoundType.field_185849_b);
        // These public fields start cleared; the per-position activity the methods below use is
        // read from each position's FarmelementTileEntity instead.
        this.active = false;
        this.controller = null;
	}
    
    /**
     * Decides what may grow on top: any BlockBush is accepted whatever its plant type, plants of
     * type Crop are accepted only when this instance is one of the two registered forms of the
     * block, and every other type is refused.
     */
    @Override
    public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
        // The plant type is asked for the position one step from pos in the given direction, where
        // the plant would stand.
        EnumPlantType plantType = plantable.getPlantType(world, pos.func_177972_a(direction));

        // Any bush can be planted on this block.
        if(plantable instanceof BlockBush) {
        	return true;
        }
        switch (plantType) {
            case Crop: return this == ModBlocks.redstoneTilledFertilizedDirt ||
            		this == ModBlocks.activeRedstoneTilledFertilizedDirt;
            default: return false;
        }
    }
    
	/**
	 * Does the farm work for one position: it first unbinds the network if the stored controller
	 * position has become empty, then, if the element is still active and a crop stands on top,
	 * harvests that crop into the controller. It expects the tile entity at pos to be a
	 * FarmelementTileEntity.
	 */
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
        FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) this.getTileEntity(worldIn, pos);
    
        // Check if the controller still exists. Deactivate if not.
        if ((thisTileEntity.isActive() && thisTileEntity.hasController()) && worldIn.func_175623_d(thisTileEntity.getControllerPos())) {
        	// Passing pos as both current position and sender excludes no neighbour, because no
        	// neighbour equals pos; the spread then runs into every neighbour bound to the same
        	// controller.
        	this.deactivateNeighbours(worldIn, pos, pos, this.controller);
        }
        
        if (!thisTileEntity.isActive()) {
    		return;
    	} else {
			// Harvest fully grown crops on top
    		boolean isCrop = false;
    		// Only a BlockCrops above counts; any other plant or block on top is left alone.
    		Block crops = (Block) worldIn.func_180495_p(pos.func_177984_a()).func_177230_c();
    		if (crops instanceof BlockCrops) {
    			isCrop = true;
    		}
    		
    		if (isCrop) {
    	        // The harvest goes to the tile entity at the controller position stored in this
    	        // element, which is expected to be a ControllerDirtTileEntity.
    	        ControllerDirtTileEntity controllerLocal = (ControllerDirtTileEntity) worldIn.func_175625_s(thisTileEntity.getControllerPos());
		        
	            // Same block as crops above, cast to BlockCrops for the growth check and the drop
	            // call.
	            BlockCrops newCrops = (BlockCrops) (Block) worldIn.func_180495_p(pos.func_177984_a()).func_177230_c();
		        
		        // Only perform everything if crop is fully grown and the inventory is not
		        // full.
		        if (controllerLocal.isFull() == true ||
		        		newCrops.func_185525_y((newCrops.func_176221_a(worldIn.func_180495_p(pos.func_177984_a()), worldIn, pos.func_177984_a()))) == false) {
		        	return;
		        }
			    
			    // Both sounds play at the horizontal centre of this block, at the block's own y
			    // level.
			    worldIn.func_184148_a(null, pos.func_177958_n() + 0.5D, (double)pos.func_177956_o(), pos.func_177952_p() + 0.5D, SoundEvents.field_187571_bR, SoundCategory.BLOCKS, 1.0F, 1.0F);
	            worldIn.func_184148_a(null, pos.func_177958_n() + 0.5D, (double)pos.func_177956_o(), pos.func_177952_p() + 0.5D, SoundEvents.field_187577_bU, SoundCategory.BLOCKS, 1.0F, 1.0F);
	
			    // The drop item is asked from the crop for its current state above with fortune 0;
			    // the stack size is nextInt(3) + 1, so 1 to 3 items, for example 3 when nextInt
			    // returns 2.
			    Item item = newCrops.func_180660_a(worldIn.func_180495_p(pos.func_177984_a()), rand, 0);
	    		ItemStack drops = new ItemStack(item);
	    		drops.func_190920_e(rand.nextInt(3) + 1);
		        // The stack goes straight into the controller; nothing is spawned in the world.
		        controllerLocal.addInventorySlotContents(drops);
	
	            // Replacing the crop with its default state puts it back at the start of growth,
	            // so it can be harvested again later without reseeding.
	            worldIn.func_175656_a(pos.func_177984_a(), newCrops.func_176223_P());
    		}
        }
	}
	
    /**
     * Client-side display for active elements: now and then a redstone particle above the block,
     * plus a value passed to func_149715_a that shrinks with distance to the controller; inactive
     * elements pass 0 instead.
     */
    @SideOnly(Side.CLIENT)
	public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand)
    {
		FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) this.getTileEntity(worldIn, pos);
		
        if (thisTileEntity.isActive() == true) {
	        double x = pos.func_177958_n() + 0.5D;
	        // The particle height lies between 1.0 and 1.4 above the block's base, because
	        // nextDouble() * 4 / 10 falls in [0, 0.4).
	        double y = pos.func_177956_o() + 1.0D + rand.nextDouble() * 4.0D / 10.0D;
	        double z = pos.func_177952_p() + 0.5D;
            // One offset in [-0.3, 0.3) is added to all three coordinates, so particles scatter
            // along a diagonal through the block's centre.
            double offset = rand.nextDouble() * 0.6D - 0.3D;
            
            // Emits a particle on about one call in ten.
            if(rand.nextDouble() < 0.1D)
            {
                worldIn.func_175688_a(EnumParticleTypes.REDSTONE, x + offset, y + offset, z + offset, 0.0D, 0.0D, 0.0D, new int[0]);
            }
	        
	        BlockPos controller = thisTileEntity.getControllerPos();
	        // Only the x and z distances count; any height difference to the controller is
	        // ignored.
	        int xDistance = controller.func_177958_n() - pos.func_177958_n();
	        int zDistance = controller.func_177952_p() - pos.func_177952_p();
	        
	        float baseValue = 0.5F;
	        float decreaseFactor = 0.046F;
	        int distanceSum = Math.abs(xDistance) + Math.abs(zDistance);
	    	// The value falls linearly with Manhattan distance: a controller 3 east and 2 north
	    	// gives 5, so 0.5 - 5 * 0.046 = 0.27. Activation keeps the controller within 4 in x
	    	// and z, so the largest sum is 8, giving 0.132, and the value stays positive.
	    	this.func_149715_a(baseValue - distanceSum * decreaseFactor);
        } else {
        	this.func_149715_a(0F);
        }
    }
    
    // Set tileentity information.
    public void setActive(boolean activeIn, World worldIn, BlockPos pos, BlockPos controllerIn) {
    	// The tile entity is captured before the block is swapped, so the same object can be put
    	// back afterwards with its updated flag and controller.
    	TileEntity tileentity = worldIn.func_175625_s(pos);
    	
    	// Marks the swap so the removal handler reached by the state change does not treat it as a
    	// real removal and start a deactivation spread.
    	this.keepInventory = true;
    	
    	FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) this.getTileEntity(worldIn, pos);
        // The new status is written first; the swap below only changes which registered instance
        // sits at pos.
        thisTileEntity.updateInformation(activeIn, controllerIn);
    	
        if (activeIn) {
            // Flag 3 makes the state change notify neighbours and reach clients.
            worldIn.func_180501_a(pos, ModBlocks.activeRedstoneTilledFertilizedDirt.func_176223_P(), 3);
            worldIn.func_180501_a(pos, ModBlocks.activeRedstoneTilledFertilizedDirt.func_176223_P(), 3);
        } else {
        	worldIn.func_180501_a(pos, ModBlocks.redstoneTilledFertilizedDirt.func_176223_P(), 3);
            worldIn.func_180501_a(pos, ModBlocks.redstoneTilledFertilizedDirt.func_176223_P(), 3);
        }
       
    	// Cleared right after the swap so that later real removals run the full logic.
    	this.keepInventory = false;
    	
        // Putting the captured tile entity back keeps the data written by updateInformation after
        // the container block was replaced.
        if (tileentity != null)
        {
            tileentity.func_145829_t();
            worldIn.func_175690_a(pos, tileentity);
        }
    }
    
    /**
     * Each placed element gets a fresh FarmelementTileEntity, which holds the active flag and the
     * controller position this class reads at pos.
     */
    public TileEntity func_149915_a(World worldIn, int meta) {
    	return new FarmelementTileEntity();
    }
    
    // Returns the current tile entity
    public TileEntity getTileEntity(World world, BlockPos pos) {
    	// Gives null when the position has no tile entity; callers cast the result to
    	// FarmelementTileEntity.
    	return (TileEntity) world.func_175625_s(pos);
    }
    
	/**
	 * Draws with the normal block model rather than BlockContainer's default of drawing nothing.
	 */
	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

    /**
     * Runs when the block at pos is removed. For a real removal of an active element it unbinds
     * the network first, then, after the tile entity is gone, calls the controller's activateFarm
     * so the controller can act on the elements that remain. Removals flagged by keepInventory
     * skip the spread, and a removal flagged by blockOnTop skips all of it.
     */
    public void func_180663_b(World world, BlockPos pos, IBlockState blockstate) {
        // Both sides of & are evaluated; the farm logic runs only when blockOnTop is false and the
        // position is empty by the same check the tick uses for a vanished controller, and
        // otherwise the else branch just clears blockOnTop.
        if(!this.blockOnTop & world.func_175623_d(pos)) {
        	boolean wasActive = false;
        	FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) this.getTileEntity(world, pos);
    		if (thisTileEntity != null) {
    			// The controller position is saved before deactivateNeighbours, because that
    			// spread hands null to setActive at this position.
    			BlockPos tempControllerPos = thisTileEntity.getControllerPos();
                if (!this.keepInventory && thisTileEntity.isActive()) {
                	wasActive = true;
                	// A null controller is passed along; the spread chooses which neighbours to
                	// follow from each element's stored controller, not from this argument.
                	this.deactivateNeighbours(world, pos, pos, null);
                }
                // The parent handler runs, then the tile entity at pos is removed, so no element
                // data remains at pos when the controller is called below.
                super.func_180663_b(world, pos, blockstate);
                world.func_175698_g(pos);
                
                // Only a formerly active element triggers this, and only if one of the three
                // controller types still stands at the saved position; each type is tested
                // separately, and if none matches nothing happens.
                if (wasActive) {
                	Block controllerBlock = (Block) world.func_180495_p(tempControllerPos).func_177230_c();
                	
                	if (controllerBlock instanceof ControllerFertilizedDirt) {
                		((ControllerFertilizedDirt) controllerBlock).activateFarm(world, tempControllerPos);
		    	    }
                	if (controllerBlock instanceof ControllerTilledFertilizedDirt) {
                		((ControllerTilledFertilizedDirt) controllerBlock).activateFarm(world, tempControllerPos);
		    	    }
		    	    if (controllerBlock instanceof ControllerSand) {
		    	    	((ControllerSand) controllerBlock).activateFarm(world, tempControllerPos);
                	}
        	    }
    		}
    		this.getsDestroyed = false;
        } else {
    		// Consumes the one-time flag set by the neighbour-change handler.
    		this.blockOnTop = false;
        }
    }
    
    // Method called when block placed.
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    	// Placement only looks for a network to join; with no controller or active element next to
    	// it, the block stays inactive.
    	this.checkNeighbours(worldIn, pos);
    }
    
    /**
     * Flood fill that marks currentPos active for controllerIn and repeats on each horizontal
     * neighbour that is an inactive element of the three redstone types. Active elements are never
     * entered again, because isNeighbourActivable matches only inactive instances; sender is
     * skipped, and a null sender, as checkNeighbours passes, leaves all four directions open.
     */
    public void activateNeighbours(World worldIn, BlockPos currentPos, BlockPos sender, BlockPos controllerIn) {
    	// A position whose controller is out of range is left untouched and ends this branch, so a
    	// farm reaches at most 4 blocks in x and z from its controller.
    	if (!this.isControllerInRange(worldIn, currentPos, controllerIn)) {
    		return;
    	} else {
    		this.setActive(true, worldIn, currentPos, controllerIn);
    	}
		
		// Go to block position north and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourActivable(worldIn, currentPos.func_177978_c()) && 
				!currentPos.func_177978_c().equals(sender)) {
			// Each of the three element classes has its own activateNeighbours, so the neighbour
			// is cast to whichever class it matches; the three tests are independent ifs.
			Block blockNorth = (Block) worldIn.func_180495_p(currentPos.func_177978_c()).func_177230_c();
			if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
		    	RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
		    	newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);
		    }
			if (blockNorth instanceof RedstoneFertilizedDirt) {
		    	RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
		    	newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);
		    }
			if (blockNorth instanceof RedstoneFertilizedSand) {
		    	RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
		    	newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);
		    }
	    }
			
		// Go to block position east and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourActivable(worldIn, currentPos.func_177974_f()) && 
				!currentPos.func_177974_f().equals(sender)) {
			// Same dispatch for the east neighbour; by now the north branch may already have
			// activated this position through a loop of elements, and then isNeighbourActivable
			// fails for it.
			Block blockEast = (Block) worldIn.func_180495_p(currentPos.func_177974_f()).func_177230_c();
			if (blockEast instanceof RedstoneTilledFertilizedDirt) {
		    	RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
		    	newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);
		    }
			if (blockEast instanceof RedstoneFertilizedDirt) {
		    	RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
		    	newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);
		    }
			if (blockEast instanceof RedstoneFertilizedSand) {
		    	RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
		    	newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);
		    }
	    }
			
		// Go to block position south and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourActivable(worldIn, currentPos.func_177968_d()) && 
				!currentPos.func_177968_d().equals(sender)) {
			Block blockSouth = (Block) worldIn.func_180495_p(currentPos.func_177968_d()).func_177230_c();
			if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
	    		RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
		    	newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);
		    }
			if (blockSouth instanceof RedstoneFertilizedDirt) {
	    		RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
		    	newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);
		    }
			if (blockSouth instanceof RedstoneFertilizedSand) {
	    		RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
		    	newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);
		    }
	    }
			
		// Go to block position west and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourActivable(worldIn, currentPos.func_177976_e()) && 
				!currentPos.func_177976_e().equals(sender)) {
			Block blockWest = (Block) worldIn.func_180495_p(currentPos.func_177976_e()).func_177230_c();
			if (blockWest instanceof RedstoneTilledFertilizedDirt) {
				RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);
			}
			if (blockWest instanceof RedstoneFertilizedDirt) {
				RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);
		    }
			if (blockWest instanceof RedstoneFertilizedSand) {
				RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);
		    }
	    }
    	
    }
    
    /**
     * Reverse spread: marks currentPos inactive with no controller, then follows only neighbours
     * that are active elements bound to the same controller this one had, so a bordering farm with
     * another controller stays active. The controller argument is only passed on unchanged.
     */
    public void deactivateNeighbours(World worldIn, BlockPos currentPos, BlockPos sender, BlockPos controller) {
    	FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) this.getTileEntity(worldIn, currentPos);
    	// Read before setActive, which hands null to updateInformation here, so the comparisons
    	// below use the old binding.
    	BlockPos oldController = thisTileEntity.getControllerPos();
    	
    	// Making this element inactive first means isNeighbourDeactivable fails on it, so no
    	// neighbour can spread back into it.
    	this.setActive(false, worldIn, currentPos, null);
    	
    	// Go to block position north and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourDeactivable(worldIn, currentPos.func_177978_c()) && 
				!currentPos.func_177978_c().equals(sender)) {
	    	Block blockNorth = (Block) worldIn.func_180495_p(currentPos.func_177978_c()).func_177230_c();
	    	if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
	    		RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
	    		// A neighbour with no stored controller fails isEquivalentBlockPos and stays
	    		// active.
	    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
	    		
	    		// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, northTileEntity.getControllerPos())){
	    			newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);
	    		}
		    }
		    if (blockNorth instanceof RedstoneFertilizedDirt) {
		    	RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
		    	FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
		    	
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, northTileEntity.getControllerPos())){
	    			newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);
	    		}
		    }
		    if (blockNorth instanceof RedstoneFertilizedSand) {
		    	RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
		    	FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
		    	
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, northTileEntity.getControllerPos())){
	    			newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);
	    		}
		    }
	    }
		
		// Go to block position east and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourDeactivable(worldIn, currentPos.func_177974_f()) && 
				!currentPos.func_177974_f().equals(sender)) {
			Block blockEast = (Block) worldIn.func_180495_p(currentPos.func_177974_f()).func_177230_c();
			if (blockEast instanceof RedstoneTilledFertilizedDirt) {
	    		RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
	    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
	    		
	    		// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos())){
	    			newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);
	    		}
		    }
			if (blockEast instanceof RedstoneFertilizedDirt) {
	    		RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
	    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
	    		
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos())){
	    			newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);
	    		}
		    }
			if (blockEast instanceof RedstoneFertilizedSand) {
	    		RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
	    		FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
	    		
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos())){
	    			newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);
	    		}
		    }
	    }
			
		// Go to block position south and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourDeactivable(worldIn, currentPos.func_177968_d()) && 
				!currentPos.func_177968_d().equals(sender)) {
			Block blockSouth = (Block) worldIn.func_180495_p(currentPos.func_177968_d()).func_177230_c();
			if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
	    		RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
	    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
	    		
	    		// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, southTileEntity.getControllerPos())){
	    			newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);
	    		}
		    }
			if (blockSouth instanceof RedstoneFertilizedDirt) {
	    		RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
	    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
	    		
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, southTileEntity.getControllerPos())){
	    			newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);
	    		}
		    }
			if (blockSouth instanceof RedstoneFertilizedSand) {
	    		RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
	    		FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
	    		
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, southTileEntity.getControllerPos())){
	    			newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);
	    		}
		    }
	    }
			
		// Go to block position west and check if it is a redstone fertilized farmblock.
		if (this.isNeighbourDeactivable(worldIn, currentPos.func_177976_e()) && 
				!currentPos.func_177976_e().equals(sender)) {
			Block blockWest = (Block) worldIn.func_180495_p(currentPos.func_177976_e()).func_177230_c();
			if (blockWest instanceof RedstoneTilledFertilizedDirt) {
				RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				
				// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, westTileEntity.getControllerPos())){
	    			newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);
	    		}
			}
			if (blockWest instanceof RedstoneFertilizedDirt) {
				RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, westTileEntity.getControllerPos())){
	    			newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);
	    		}
		    }
			if (blockWest instanceof RedstoneFertilizedSand) {
				RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				
		    	// Only deactivate neighbours if the controllers are equal.
	    		if (this.isEquivalentBlockPos(oldController, westTileEntity.getControllerPos())){
	    			newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);
	    		}
		    }
	    }
    }
    
    /**
     * Finds one network to join, checking north, east, south and then west; in each direction a
     * controller block is tried before an active element, and the first match starts
     * activateNeighbours and returns. An adjacent controller is used at its own position, while an
     * active neighbour passes on its stored controller only if that controller is in range of pos.
     */
    public void checkNeighbours(World worldIn, BlockPos pos) {
    	// Go to block position north and check if it is a redstone fertilized controller block.
    	Block blockNorth = (Block) worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();
    	if (blockNorth instanceof ControllerFertilizedDirt) {
    		// The controller is the north neighbour itself, and a null sender leaves all four
    		// directions open in the spread.
    		this.activateNeighbours(worldIn, pos, null, pos.func_177978_c());
    		return;
    	}
    	if (blockNorth instanceof ControllerTilledFertilizedDirt) {
    		this.activateNeighbours(worldIn, pos, null, pos.func_177978_c());
    		return;
    	}
    	if (blockNorth instanceof ControllerSand) {
    		this.activateNeighbours(worldIn, pos, null, pos.func_177978_c());
    		return;
    	}
    	if (blockNorth instanceof RedstoneTilledFertilizedDirt) {
    		RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		// An inactive element next to pos is skipped and the search moves on to the next
    		// candidate.
    		if (northTileEntity.isActive()) {
    			// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
	        		this.activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos());
	        		return;
    			}
    		}
    	}
    	if (blockNorth instanceof RedstoneFertilizedDirt) {
    		RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		if (northTileEntity.isActive()) {
    			// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
    				this.activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos());
    				return;
    			}
    		}
    	}
    	if (blockNorth instanceof RedstoneFertilizedSand) {
    		RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
    		FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
    		if (northTileEntity.isActive()) {
    			// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
    				this.activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos());
    				return;
    			}
    		}
    	}
    	
		// Go to block position east and check if it is a redstone fertilized controller block.
    	Block blockEast = (Block) worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();
		// East is examined only when north gave no match.
		if (blockEast instanceof ControllerFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177974_f());
			return;
		}
		if (blockEast instanceof ControllerTilledFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177974_f());
			return;
		}
		if (blockEast instanceof ControllerSand) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177974_f());
			return;
		}
		if (blockEast instanceof RedstoneTilledFertilizedDirt) {
			RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if (eastTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
		    		this.activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos());
		    		return;
				}
    		}
		}
		if (blockEast instanceof RedstoneFertilizedDirt) {
			RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if (eastTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
    				this.activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos());
    				return;
    			}
			}
		}
		if (blockEast instanceof RedstoneFertilizedSand) {
			RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if (eastTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
					this.activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos());
	    		    return;
    			}
			}
		}
		
		// Go to block position south and check if it is a redstone fertilized controller block.
		Block blockSouth = (Block) worldIn.func_180495_p(pos.func_177968_d()).func_177230_c();
		// South is examined only when north and east gave no match.
		if (blockSouth instanceof ControllerFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177968_d());
			return;
		}
		if (blockSouth instanceof ControllerTilledFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177968_d());
			return;
		}
		if (blockSouth instanceof ControllerSand) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177968_d());
			return;
		}
		if (blockSouth instanceof RedstoneTilledFertilizedDirt) {
			RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if (southTileEntity.isActive()) {
    			// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
		    		this.activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos());
		    		return;
				}
    		}
		}
		if (blockSouth instanceof RedstoneFertilizedDirt) {
			RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if (southTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
    				this.activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos());
    				return;
    			}
			}
		}
		if (blockSouth instanceof RedstoneFertilizedSand) {
			RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if (southTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
					this.activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos());
	    		    return;
    			}
			}
		}

		// Go to block position west and check if it is a redstone fertilized controller block.
		Block blockWest = (Block) worldIn.func_180495_p(pos.func_177976_e()).func_177230_c();
		// West is the last direction; if it gives no match either, nothing is activated.
		if (blockWest instanceof ControllerFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177976_e());
			return;
		}
		if (blockWest instanceof ControllerTilledFertilizedDirt) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177976_e());
			return;
		}
		if (blockWest instanceof ControllerSand) {
			this.activateNeighbours(worldIn, pos, null, pos.func_177976_e());
			return;
		}
		if (blockWest instanceof RedstoneTilledFertilizedDirt) {
			RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if (westTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
	    			this.activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos());
	    			return;
    			}
			}
		}
		if (blockWest instanceof RedstoneFertilizedDirt) {
			RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if (westTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
    				this.activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos());
    				return;
    			}
			}
		}
		if (blockWest instanceof RedstoneFertilizedSand) {
			RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if (westTileEntity.isActive()) {
				// Make sure controller is in range.
    			if (isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
					this.activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos());
					return;
    			}
			}
		}
	}
    
    /**
     * True only for the three inactive registered instances, compared by identity; active
     * instances and every other block give false, which stops the activation spread at elements
     * that have already joined.
     */
    public boolean isNeighbourActivable(World worldIn, BlockPos pos) {
    	// Check if its an inactive redstone farm mainframe.
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt) {
    		return true;
    	}
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedDirt) {
    		return true;
    	}
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedSand) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Mirror of isNeighbourActivable for the three active instances, so the deactivation spread
     * passes only through joined elements.
     */
    public boolean isNeighbourDeactivable(World worldIn, BlockPos pos) {
    	// Check if its an active redstone farm mainframe.
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt) {
    		return true;
    	}
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt) {
    		return true;
    	}
    	if (worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedSand) {
    		return true;
    	}
    	return false;
    }
    
    // Returns true if the controller position is near the block position.
    public boolean isControllerInRange(World worldIn, BlockPos blockPos, BlockPos controllerPos) {
    	// Scans the box from (x-4, y, z-4) to (x+4, y+1, z+4) with both corners included, 9 x 2 x
    	// 9 = 162 positions, comparing coordinates. For an element at (10, 64, 10), a controller
    	// at (14, 65, 6) is in range, but one at (15, 64, 10) or at (10, 63, 10) is not.
    	for (BlockPos blockpos : BlockPos.func_177980_a(blockPos.func_177982_a(-4, 0, -4), blockPos.func_177982_a(4, 1, 4))) {
			if (blockpos.func_177958_n() == controllerPos.func_177958_n() && 
					blockpos.func_177956_o() == controllerPos.func_177956_o()  && 
					blockpos.func_177952_p() == controllerPos.func_177952_p()) {
				return true;
			}
		}
    	return false;
    }
    
    /**
     * Compares coordinates one by one: (1, 2, 3) against (1, 2, 3) gives true, against (1, 2, 4)
     * false, and two nulls also give false.
     */
    public boolean isEquivalentBlockPos(BlockPos pos1, BlockPos pos2) {
    	// Positions can only match if both are set.
    	if (pos1 == null || pos2 == null) {
    		return false;
    	}
    	
    	// Check for exact equality between both positions.
    	if (pos1.func_177958_n() == pos2.func_177958_n() && 
    			pos1.func_177956_o() == pos2.func_177956_o() && pos1.func_177952_p() == pos2.func_177952_p()) {
    		return true;
    	} else {
    		return false;
    	}
    }
	
    public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) {
        this.getsDestroyed = true;
    }

    public void func_180652_a(World worldIn, BlockPos pos, Explosion explosionIn) {
        this.getsDestroyed = true;
    }

    /**
     * Every state uses the lowered FARMLAND_AABB box.
     */
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return FARMLAND_AABB;
    }

    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    public void func_180658_a(World worldIn, BlockPos pos, Entity entityIn, float fallDistance) {
        super.func_180658_a(worldIn, pos, entityIn, fallDistance);
    }

    /**
     * Decides which faces to draw: the top always, a horizontal face only when the neighbour on
     * that side fails func_185914_p and is neither of two vanilla blocks nor the inactive form of
     * this block, and the bottom by the parent's rule.
     */
    @SideOnly(Side.CLIENT)
    public boolean func_176225_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
        switch(side) {
            case UP:
                return true;
            case NORTH:
            case SOUTH:
            case WEST:
            case EAST:
                IBlockState neighbourState = blockAccess.func_180495_p(pos.func_177972_a(side));
                Block neighbourBlock = neighbourState.func_177230_c();
                return !neighbourState.func_185914_p() && neighbourBlock != Blocks.field_150458_ak && neighbourBlock != Blocks.field_185774_da && neighbourBlock != ModBlocks.redstoneTilledFertilizedDirt;
            default:
                return super.func_176225_a(blockState, blockAccess, pos, side);
        }
    }

    /**
     * Breaking yields whatever redstoneFertilizedDirt drops, asked with this block's default state
     * and the same fortune.
     */
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return ModBlocks.redstoneFertilizedDirt.func_180660_a(this.func_176223_P(), rand, fortune);
    }

    /**
     * Picking the block gives a redstoneFertilizedDirt stack, the same block whose drop is used
     * above.
     */
    public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
        return new ItemStack(ModBlocks.redstoneFertilizedDirt);
    }

    public IBlockState func_176203_a(int meta) {
        // meta & 7 keeps only the low three bits, so any meta lands in MOISTURE's range; for
        // example 13 becomes 5.
        return this.func_176223_P().func_177226_a(MOISTURE, Integer.valueOf(meta & 7));
    }

    public int func_176201_c(IBlockState state) {
        // The stored moisture is the metadata itself, 0 to 7, the inverse of the mapping above.
        return ((Integer)state.func_177229_b(MOISTURE)).intValue();
    }

    protected BlockStateContainer func_180661_e() {
        // MOISTURE is the only property, so the block has eight states.
        return new BlockStateContainer(this, new IProperty[] {MOISTURE});
    }

    /**
     * After the parent's handling, a solid material in the block above turns this tilled form back
     * into redstoneFertilizedDirt.
     */
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
        super.func_189540_a(state, worldIn, pos, blockIn, fromPos);

        // Turn back into untilled redstone fertilized dirt when a solid block is on top.
        if(worldIn.func_180495_p(pos.func_177984_a()).func_185904_a().func_76220_a()) {
        	// Must be set before the replacement below, because that replacement reaches the
        	// removal handler, which reads and clears this flag and so skips the deactivation
        	// spread and the controller call.
        	this.blockOnTop = true;
        	worldIn.func_175656_a(pos, ModBlocks.redstoneFertilizedDirt.func_176223_P());
        }
    }
}
