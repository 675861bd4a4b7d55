/*
 * Runs one sand element of a farm. A controller block drives a network of neighbouring farm
 * blocks, and each active element harvests reed or cactus into that controller's inventory.
 * Placing the block calls checkNeighbours, which finds an adjacent controller or active element
 * and starts activateNeighbours. That is a recursive flood over the four neighbours: each element
 * it reaches is swapped to its active variant by setActive, and the controller position is stored
 * in the element's FarmelementTileEntity. deactivateNeighbours floods the other way, following
 * only elements that share the old controller. setActive raises keepInventory while it swaps block
 * variants, and func_180663_b reads that flag so a swap is not handled as a removal.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.WaterfreeCreativeTab;
import com.elsanix.waterfreefarming.tileentity.ControllerDirtTileEntity;
import com.elsanix.waterfreefarming.tileentity.FarmelementTileEntity;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockReed;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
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
 * One block object serves every placed position of its kind, so the instance fields below are
 * shared by all of them. State for a single position is kept in its FarmelementTileEntity.
 */
public class RedstoneFertilizedSand extends BlockContainer {
	
	/**
	 * The constructor sets this to false. The code reads activity from the tile entity's
	 * isActive(), not from this field.
	 */
	public boolean active;
	/**
	 * The constructor sets this to null. The tick handler passes it through to
	 * deactivateNeighbours unchanged.
	 */
	public BlockPos controller;
	/**
	 * Set only for the length of setActive's block swap. When it is set, func_180663_b on this
	 * instance skips the deactivation cascade and the rebuild from the controller.
	 */
	private boolean keepInventory = false;
	/**
	 * The two overrides at the end set this to true, and func_180663_b clears it after handling a
	 * removal.
	 */
	private boolean getsDestroyed = false;
	
	/**
	 * The active argument only decides creative-tab membership here; the field is always set to
	 * false.
	 */
	public RedstoneFertilizedSand(Material material, boolean active) {
		
		super(Material.field_151595_p);
		// Only the inactive variant is listed in the creative tab. The active variant appears in
		// the world only through setActive's block swap.
		if(active == false)
			this.func_149647_a(WaterfreeCreativeTab.tabMyMod);
		this.func_149663_c("redstone_fertilized_sand");
		this.func_149675_a(true);
		this.func_149711_c(0.5F);
		this.func_149752_b(2.5F);
		this.setHarvestLevel("shovel", 0);
		this.func_149672_a(SoundType.field_185855_h);
		
		this.active = false;
		controller = null;
		
	}
	
	/**
	 * Accepts plants by their class alone: a plantable that is a BlockReed or a BlockCactus gets
	 * true, and every other plantable gets false.
	 */
	public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
		
		plantable.getPlantType(world, pos.func_177972_a(direction));
		
		if(plantable instanceof BlockReed) {return true;}
		if(plantable instanceof BlockCactus) {return true;}
		
		return false;
		
	}
	
	/**
	 * Per-tick work in two stages. First it drops the whole farm if the controller position passes
	 * func_175623_d. Then, if the element is still active, it moves one item from the plant at
	 * pos.func_177981_b(2) into the controller's inventory.
	 */
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
		
		FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) getTileEntity(worldIn, pos);
		
		// hasController is checked before getControllerPos is handed to func_175623_d. The flood
		// starts with this position as its own sender, so none of the four neighbours is excluded.
		if(thisTileEntity.isActive() && thisTileEntity.hasController() && worldIn.func_175623_d(thisTileEntity.getControllerPos())) {
			
			deactivateNeighbours(worldIn, pos, pos, controller);
			
		}
		
		// isActive is queried again instead of reusing the earlier result, so the effect of any
		// deactivation just above is seen.
		if(thisTileEntity.isActive()) {
			
			boolean isHarvestable = false;
			String topBlock = "";
			// Only the position pos.func_177981_b(2) is examined; a plant at any other offset is
			// never harvested.
			Block top = worldIn.func_180495_p(pos.func_177981_b(2)).func_177230_c();
			if(top instanceof BlockReed) {isHarvestable = true; topBlock = "reed";}
			else if(top instanceof BlockCactus) {isHarvestable = true; topBlock = "cactus";}
			
			if(isHarvestable) {
				
				// This cast requires the block at the stored controller position to carry a
				// ControllerDirtTileEntity.
				ControllerDirtTileEntity controllerLocal = (ControllerDirtTileEntity) worldIn.func_175625_s(thisTileEntity.getControllerPos());
				Object o = null;
				// topBlock holds one of the two literals assigned above, so reference comparison
				// against the same literal matches. isHarvestable guarantees one branch runs, so o
				// is not null after this.
				if(topBlock == "reed")
					o = (BlockReed)worldIn.func_180495_p(pos.func_177981_b(2)).func_177230_c();
				else if(topBlock == "cactus")
					o = (BlockCactus)worldIn.func_180495_p(pos.func_177981_b(2)).func_177230_c();
				
				// If the controller's inventory is full, the plant stays where it is and is tried
				// again on a later tick.
				if(controllerLocal.isFull() == false) {
					
					// The sound is placed at this block's coordinates, offset by 0.5 on the first
					// and third.
					worldIn.func_184148_a(null, pos.func_177958_n()+0.5, pos.func_177956_o(), pos.func_177952_p()+0.5,
							SoundEvents.field_187571_bR, SoundCategory.BLOCKS, 1.0F, 1.0F);
					// The item comes from the plant block's func_180660_a, called with the plant's
					// current state and 0 as the third argument. Exactly one item is stored per
					// harvest, whatever that call would suggest.
					Item item = ((Block) o).func_180660_a(worldIn.func_180495_p(pos.func_177981_b(2)), rand, 0);
					ItemStack drops = new ItemStack(item, 1);
					controllerLocal.addInventorySlotContents(drops);
					// The plant position is cleared only after the stack has been passed to
					// addInventorySlotContents, so the plant is never removed before its item is
					// handed over.
					worldIn.func_175698_g(pos.func_177981_b(2));
					
				}}}}
	
	/**
	 * Client-only display hook. While the element is active it sometimes spawns a particle and
	 * sets this block's light value from the distance to the controller. While inactive it sets
	 * the light value to 0.
	 */
	@SideOnly(Side.CLIENT)
    public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand) {
		
		FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) getTileEntity(worldIn, pos);
		
		if(thisTileEntity.isActive()) {
		
	        double d0 = (double)pos.func_177958_n() + 0.5D;
	        // d1 is the second coordinate plus 1.0 to 1.4. For example, nextDouble() = 0.5 gives
	        // +1.0 + 0.2 = +1.2.
	        double d1 = (double)pos.func_177956_o() + 1.0D + rand.nextDouble() * 4.0D / 10.0D;
	        double d2 = (double)pos.func_177952_p() + 0.5D;
	        // d4 lies in [-0.3, 0.3) and is added to all three coordinates, so particles scatter
	        // along one diagonal around the point.
	        double d4 = rand.nextDouble() * 0.6D - 0.3D;
	        
	        // About one call in ten actually spawns the particle.
	        if (rand.nextDouble() < 0.1D)
	            worldIn.func_175688_a(EnumParticleTypes.REDSTONE, d0 + d4, d1 + d4, d2 + d4, 0.0D, 0.0D, 0.0D, new int[0]);
	        
	        // light fades with the Manhattan distance to the controller
	        BlockPos controller = thisTileEntity.getControllerPos();
	        int xDistance = controller.func_177958_n() - pos.func_177958_n();
	        int zDistance = controller.func_177952_p() - pos.func_177952_p();
	        float baseValue = 0.5F; float decreaseFactor = 0.046F;
	        // Manhattan distance on the two compared axes. A controller offset by (2, -3) gives 2
	        // + 3 = 5, and the second coordinate is ignored.
	        int distanceSum = (int)Math.abs(xDistance) + (int)Math.abs(zDistance);
	        
	        // The value drops by 0.046 per step of distance. A distance of 3 gives 0.5 - 0.138 =
	        // 0.362, and a distance of 10 gives 0.04. It is applied to this block object, not to
	        // the tile entity.
	        this.func_149715_a(baseValue - (distanceSum)*decreaseFactor);
		
		} else {this.func_149715_a(0.0F);}}
	
	/**
	 * Switches one position between the inactive and active block variants while keeping its tile
	 * entity. The new activity and controller are recorded in the tile entity before the block is
	 * replaced.
	 */
	public void setActive(boolean activeIn, World worldIn, BlockPos pos, BlockPos controllerIn) {
		
		// Captured before the swap so the same tile entity object can be put back at pos
		// afterwards.
		TileEntity tileentity = worldIn.func_175625_s(pos);
        
        // While this is true, func_180663_b on this instance ignores the replacement, so no
        // deactivation cascade or controller rebuild runs in the middle of a swap.
        this.keepInventory = true;
        
        FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) getTileEntity(worldIn, pos);
		// The tile entity is updated before the swap; because the same object is reinstalled
		// below, the new activity and controller carry over to the new block.
		thisTileEntity.updateInformation(activeIn, controllerIn);

        // The target variant comes from ModBlocks, and only its default state is used.
        if (activeIn) {worldIn.func_180501_a(pos, ModBlocks.activeRedstoneFertilizedSand.func_176223_P(), 3);
        worldIn.func_180501_a(pos, ModBlocks.activeRedstoneFertilizedSand.func_176223_P(), 3);}
        else {worldIn.func_180501_a(pos, ModBlocks.redstoneFertilizedSand.func_176223_P(), 3);
        worldIn.func_180501_a(pos, ModBlocks.redstoneFertilizedSand.func_176223_P(), 3);}
        
        // Cleared at once, so a later real removal is handled normally.
        this.keepInventory = false;
        
        // If there was no tile entity before the swap, nothing is reinstalled. Otherwise
        // func_145829_t is called on it before func_175690_a places it back at pos.
        if (tileentity != null) {tileentity.func_145829_t(); worldIn.func_175690_a(pos, tileentity);}
		
	}
	
	/**
	 * Every position gets a FarmelementTileEntity. The unchecked casts in this class rely on that.
	 */
	public TileEntity func_149915_a(World worldIn, int meta) {
		
		return new FarmelementTileEntity();
		
	}
	
	/**
	 * Plain lookup. Callers cast the result to FarmelementTileEntity, and only func_180663_b
	 * checks it for null.
	 */
	public TileEntity getTileEntity(World world, BlockPos pos) {
		
		return world.func_175625_s(pos);
		
	}
	
	/**
	 * Returns MODEL so the block is drawn from its model, not with the container default.
	 */
	public EnumBlockRenderType func_149645_b(IBlockState state) {
        
		return EnumBlockRenderType.MODEL;
        
    }
	
	/**
	 * Handles this block leaving its position. Work is done only when the position then passes
	 * func_175623_d. If the element was active and keepInventory is not set, the farm is dropped
	 * and the controller is asked to build it again.
	 */
	@Override
	public void func_180663_b(World world, BlockPos pos, IBlockState blockstate) {
		
		if(world.func_175623_d(pos)) {
			
			boolean wasActive = false;
		
			FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) getTileEntity(world, pos);
		
			if(thisTileEntity != null) {
			
				// Read before deactivateNeighbours, because that call stores a null controller
				// through setActive(false, ..., null).
				BlockPos tempControllerPos = thisTileEntity.getControllerPos();
			
				// deactivateNeighbours turns off every connected element that has the same
				// controller, including elements that could still reach it by another path. The
				// rebuild below is what brings the reachable ones back.
				if(keepInventory == false && thisTileEntity.isActive() == true) {wasActive = true; deactivateNeighbours(world, pos, pos, null);}
			
				super.func_180663_b(world, pos, blockstate);
			
				world.func_175698_g(pos);
			
				if(wasActive == true) {
				
					Block controllerBlock = world.func_180495_p(tempControllerPos).func_177230_c();
					// The three controller types are tested one by one. If the saved position now
					// holds none of them, the farm is left inactive.
					if(controllerBlock instanceof ControllerFertilizedDirt)
						((ControllerFertilizedDirt) controllerBlock).activateFarm(world, tempControllerPos);
					if(controllerBlock instanceof ControllerTilledFertilizedDirt) 
						((ControllerTilledFertilizedDirt) controllerBlock).activateFarm(world, tempControllerPos);
					if(controllerBlock instanceof ControllerSand) 
						((ControllerSand) controllerBlock).activateFarm(world, tempControllerPos);
				
				}
			
		}
			
			// Reset for each removal that passes the check above, whether or not a tile entity was
			// found.
			getsDestroyed = false;
			
		}
		
	}
	
	/**
	 * When the block is placed, it looks for a farm to join.
	 */
	public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		
		checkNeighbours(worldIn, pos);
		
	}
	
	/**
	 * Recursive activation. It first checks that controllerIn lies in the box spanned by offsets
	 * (-4, 0, -4) and (4, 1, 4) from currentPos, and returns at once if not. It then activates
	 * this element and calls the matching class's activateNeighbours on each of the four
	 * neighbours that is an inactive element, passing currentPos as the new sender.
	 */
	public void activateNeighbours(World worldIn, BlockPos currentPos, BlockPos sender, BlockPos controllerIn) {
		
		// An element whose controller is outside its box is neither activated nor used to spread
		// further, so the range test bounds the whole farm.
		if(!isControllerInRange(worldIn, currentPos, controllerIn)) {return;}
		
		// Activated before the neighbours are visited. Afterwards isNeighbourActivable is false
		// for this position, which stops other branches of the recursion from entering it again
		// and ends the flood.
		setActive(true, worldIn, currentPos, controllerIn);
		
		// sender excludes only the position this call came from. The instanceof dispatch runs the
		// neighbour's own class, so each element type does its own activation.
		if(isNeighbourActivable(worldIn, currentPos.func_177978_c()) && !currentPos.func_177978_c().equals(sender)) {

			Block blockNorth = worldIn.func_180495_p(currentPos.func_177978_c()).func_177230_c();
			
			if(blockNorth instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
				newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);

			}
			
			if(blockNorth instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
				newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);

			}
			
			if(blockNorth instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
				newBlockNorth.activateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controllerIn);

			}
		}
		// Same step for the east neighbour, checked only after the whole north branch has finished
		// its recursion.
		if(isNeighbourActivable(worldIn, currentPos.func_177974_f()) && !currentPos.func_177974_f().equals(sender)) {

			Block blockEast = worldIn.func_180495_p(currentPos.func_177974_f()).func_177230_c();

			if(blockEast instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
				newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);

			}
			
			if(blockEast instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
				newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);

			}
			
			if(blockEast instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
				newBlockEast.activateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controllerIn);

			}
		}
		// Same step for the south neighbour.
		if(isNeighbourActivable(worldIn, currentPos.func_177968_d()) && !currentPos.func_177968_d().equals(sender)) {

			Block blockSouth = worldIn.func_180495_p(currentPos.func_177968_d()).func_177230_c();

			if(blockSouth instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
				newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);

			}
			
			if(blockSouth instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
				newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);

			}
			
			if(blockSouth instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
				newBlockSouth.activateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controllerIn);

			}
		}
		// Same step for the west neighbour.
		if(isNeighbourActivable(worldIn, currentPos.func_177976_e()) && !currentPos.func_177976_e().equals(sender)) {

			Block blockWest = worldIn.func_180495_p(currentPos.func_177976_e()).func_177230_c();

			if(blockWest instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);

			}
			
			if(blockWest instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);

			}
			
			if(blockWest instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
				newBlockWest.activateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controllerIn);

			}
		}}
	
	/**
	 * Recursive deactivation that mirrors activateNeighbours. This element is turned off first,
	 * then the flood moves to each active neighbour linked to the same controller. The controller
	 * argument is only passed along unchanged.
	 */
	public void deactivateNeighbours(World worldIn, BlockPos currentPos, BlockPos sender, BlockPos controller) {
		
		FarmelementTileEntity thisTileEntity = (FarmelementTileEntity) getTileEntity(worldIn, currentPos);
		// Read before setActive stores null, so neighbours can still be compared with the
		// controller this element had.
		BlockPos oldController = thisTileEntity.getControllerPos();
		
		// Swapping to the inactive variant makes isNeighbourDeactivable false here, so the
		// recursion cannot come back to this position.
		setActive(false, worldIn, currentPos, null);
		
		if(isNeighbourDeactivable(worldIn, currentPos.func_177978_c()) && !currentPos.func_177978_c().equals(sender)) {

			Block blockNorth = worldIn.func_180495_p(currentPos.func_177978_c()).func_177230_c();

			if(blockNorth instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
				
				FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
				// Only a neighbour whose stored controller equals oldController is followed, so an
				// adjacent element of another farm stops the flood. If oldController is null, no
				// neighbour is followed.
				if(isEquivalentBlockPos(oldController, northTileEntity.getControllerPos()))
					newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);

			}
			
			if(blockNorth instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
				
				FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
				if(isEquivalentBlockPos(oldController, northTileEntity.getControllerPos()))
					newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);

			}
			
			if(blockNorth instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
				
				FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, currentPos.func_177978_c());
				if(isEquivalentBlockPos(oldController, northTileEntity.getControllerPos()))
					newBlockNorth.deactivateNeighbours(worldIn, currentPos.func_177978_c(), currentPos, controller);

			}}
		// Same step for the east neighbour.
		if(isNeighbourDeactivable(worldIn, currentPos.func_177974_f()) && !currentPos.func_177974_f().equals(sender)) {

			Block blockEast = worldIn.func_180495_p(currentPos.func_177974_f()).func_177230_c();

			if(blockEast instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
				
				FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
				if(isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos()))
					newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);

			}
			
			if(blockEast instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
				
				FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
				if(isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos()))
					newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);

			}
			
			if(blockEast instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
				
				FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, currentPos.func_177974_f());
				if(isEquivalentBlockPos(oldController, eastTileEntity.getControllerPos()))
					newBlockEast.deactivateNeighbours(worldIn, currentPos.func_177974_f(), currentPos, controller);

			}}
		// Same step for the south neighbour.
		if(isNeighbourDeactivable(worldIn, currentPos.func_177968_d()) && !currentPos.func_177968_d().equals(sender)) {

			Block blockSouth = worldIn.func_180495_p(currentPos.func_177968_d()).func_177230_c();

			if(blockSouth instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
				
				FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
				if(isEquivalentBlockPos(oldController, southTileEntity.getControllerPos()))
					newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);

			}
			
			if(blockSouth instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
				
				FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
				if(isEquivalentBlockPos(oldController, southTileEntity.getControllerPos()))
					newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);

			}
			
			if(blockSouth instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
				
				FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, currentPos.func_177968_d());
				if(isEquivalentBlockPos(oldController, southTileEntity.getControllerPos()))
					newBlockSouth.deactivateNeighbours(worldIn, currentPos.func_177968_d(), currentPos, controller);

			}}
		// Same step for the west neighbour.
		if(isNeighbourDeactivable(worldIn, currentPos.func_177976_e()) && !currentPos.func_177976_e().equals(sender)) {

			Block blockWest = worldIn.func_180495_p(currentPos.func_177976_e()).func_177230_c();

			if(blockWest instanceof RedstoneTilledFertilizedDirt) {

				RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
				
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				if(isEquivalentBlockPos(oldController, westTileEntity.getControllerPos()))
					newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);

			}
			
			if(blockWest instanceof RedstoneFertilizedDirt) {

				RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
				
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				if(isEquivalentBlockPos(oldController, westTileEntity.getControllerPos()))
					newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);

			}
			
			if(blockWest instanceof RedstoneFertilizedSand) {

				RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
				
				FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, currentPos.func_177976_e());
				if(isEquivalentBlockPos(oldController, westTileEntity.getControllerPos()))
					newBlockWest.deactivateNeighbours(worldIn, currentPos.func_177976_e(), currentPos, controller);

			}
		}}
	
	/**
	 * Finds a farm for a newly placed element by checking the north, east, south and west
	 * neighbours in that order; the first match starts activateNeighbours and returns. An adjacent
	 * controller is taken as the controller itself. An adjacent active element gives its stored
	 * controller, but only if that controller is in range of pos. The sender is null, so the flood
	 * may go back into the neighbour that matched.
	 */
	public void checkNeighbours(World worldIn, BlockPos pos) {
		
		Block blockNorth = worldIn.func_180495_p(pos.func_177978_c()).func_177230_c();

		if(blockNorth instanceof ControllerFertilizedDirt) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177978_c()); return;
			
		}
		if(blockNorth instanceof ControllerTilledFertilizedDirt) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177978_c()); return;
			
		}
		if(blockNorth instanceof ControllerSand) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177978_c()); return;
			
		}
		
		if(blockNorth instanceof RedstoneTilledFertilizedDirt) {

			RedstoneTilledFertilizedDirt newBlockNorth = (RedstoneTilledFertilizedDirt) blockNorth;
				
			FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
			// An inactive element is skipped, and so is an active one whose controller is out of
			// range of the new position. In either case the search goes on to the next check.
			if(northTileEntity.isActive() && isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos()); return;
					
			}}
			
		if(blockNorth instanceof RedstoneFertilizedDirt) {

			RedstoneFertilizedDirt newBlockNorth = (RedstoneFertilizedDirt) blockNorth;
			
			FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
			if(northTileEntity.isActive() && isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos()); return;
					
			}}
			
		if(blockNorth instanceof RedstoneFertilizedSand) {

			RedstoneFertilizedSand newBlockNorth = (RedstoneFertilizedSand) blockNorth;
			
			FarmelementTileEntity northTileEntity = (FarmelementTileEntity) newBlockNorth.getTileEntity(worldIn, pos.func_177978_c());
			if(northTileEntity.isActive() && isControllerInRange(worldIn, pos, northTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, northTileEntity.getControllerPos()); return;
					
			}}
		
		
		// Reached only when nothing on the north side qualified.
		Block blockEast = worldIn.func_180495_p(pos.func_177974_f()).func_177230_c();

		if(blockEast instanceof ControllerFertilizedDirt) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177974_f()); return;
			
		}
		if(blockEast instanceof ControllerTilledFertilizedDirt) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177974_f()); return;
			
		}
		if(blockEast instanceof ControllerSand) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177974_f()); return;
			
		}
			
		if(blockEast instanceof RedstoneTilledFertilizedDirt) {

			RedstoneTilledFertilizedDirt newBlockEast = (RedstoneTilledFertilizedDirt) blockEast;
				
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if(eastTileEntity.isActive() && isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos()); return;
					
			}}
			
		if(blockEast instanceof RedstoneFertilizedDirt) {

			RedstoneFertilizedDirt newBlockEast = (RedstoneFertilizedDirt) blockEast;
					
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if(eastTileEntity.isActive() && isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos()); return;
					
			}}
			
		if(blockEast instanceof RedstoneFertilizedSand) {

			RedstoneFertilizedSand newBlockEast = (RedstoneFertilizedSand) blockEast;
					
			FarmelementTileEntity eastTileEntity = (FarmelementTileEntity) newBlockEast.getTileEntity(worldIn, pos.func_177974_f());
			if(eastTileEntity.isActive() && isControllerInRange(worldIn, pos, eastTileEntity.getControllerPos())) {
					
				activateNeighbours(worldIn, pos, null, eastTileEntity.getControllerPos()); return;
					
			}}
		
		
		// Reached only when neither the north nor the east side qualified.
		Block blockSouth = worldIn.func_180495_p(pos.func_177968_d()).func_177230_c();

		if(blockSouth instanceof ControllerFertilizedDirt) {
				
			activateNeighbours(worldIn, pos, null, pos.func_177968_d()); return;
				
		}
		if(blockSouth instanceof ControllerTilledFertilizedDirt) {
				
			activateNeighbours(worldIn, pos, null, pos.func_177968_d()); return;
				
		}
		if(blockSouth instanceof ControllerSand) {
				
			activateNeighbours(worldIn, pos, null, pos.func_177968_d()); return;
				
		}
					
		if(blockSouth instanceof RedstoneTilledFertilizedDirt) {

			RedstoneTilledFertilizedDirt newBlockSouth = (RedstoneTilledFertilizedDirt) blockSouth;
					
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if(southTileEntity.isActive() && isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos()); return;
						
			}}
				
		if(blockSouth instanceof RedstoneFertilizedDirt) {

			RedstoneFertilizedDirt newBlockSouth = (RedstoneFertilizedDirt) blockSouth;
					
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if(southTileEntity.isActive() && isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos()); return;
						
			}}
				
		if(blockSouth instanceof RedstoneFertilizedSand) {

			RedstoneFertilizedSand newBlockSouth = (RedstoneFertilizedSand) blockSouth;
					
			FarmelementTileEntity southTileEntity = (FarmelementTileEntity) newBlockSouth.getTileEntity(worldIn, pos.func_177968_d());
			if(southTileEntity.isActive() && isControllerInRange(worldIn, pos, southTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, southTileEntity.getControllerPos()); return;
						
			}}
				
				
		// Last direction; if nothing here qualifies, the block stays inactive.
		Block blockWest = worldIn.func_180495_p(pos.func_177976_e()).func_177230_c();

		if(blockWest instanceof ControllerFertilizedDirt) {
					
			activateNeighbours(worldIn, pos, null, pos.func_177976_e()); return;
			
		}
		if(blockWest instanceof ControllerTilledFertilizedDirt) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177976_e()); return;
			
		}
		if(blockWest instanceof ControllerSand) {
			
			activateNeighbours(worldIn, pos, null, pos.func_177976_e()); return;
			
		}
					
		if(blockWest instanceof RedstoneTilledFertilizedDirt) {

			RedstoneTilledFertilizedDirt newBlockWest = (RedstoneTilledFertilizedDirt) blockWest;
					
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if(westTileEntity.isActive() && isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos()); return;
						
			}}
				
		if(blockWest instanceof RedstoneFertilizedDirt) {

			RedstoneFertilizedDirt newBlockWest = (RedstoneFertilizedDirt) blockWest;
					
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if(westTileEntity.isActive() && isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos()); return;
						
			}}
				
		if(blockWest instanceof RedstoneFertilizedSand) {

			RedstoneFertilizedSand newBlockWest = (RedstoneFertilizedSand) blockWest;
					
			FarmelementTileEntity westTileEntity = (FarmelementTileEntity) newBlockWest.getTileEntity(worldIn, pos.func_177976_e());
			if(westTileEntity.isActive() && isControllerInRange(worldIn, pos, westTileEntity.getControllerPos())) {
						
				activateNeighbours(worldIn, pos, null, westTileEntity.getControllerPos()); return;
						
			}}}
	
	
	/**
	 * Compares by identity with the three inactive variants. Active variants fail this test, which
	 * is what ends the activation flood.
	 */
	public boolean isNeighbourActivable(World worldIn, BlockPos pos) {
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneTilledFertilizedDirt)
			return true;
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedDirt)
			return true;
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.redstoneFertilizedSand)
			return true;
		
		return false;
		
	}
	
	/**
	 * Compares by identity with the three active variants, so an element that was already turned
	 * off is not entered again.
	 */
	public boolean isNeighbourDeactivable(World worldIn, BlockPos pos) {
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneTilledFertilizedDirt)
			return true;
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedDirt)
			return true;
		
		if(worldIn.func_180495_p(pos).func_177230_c() == ModBlocks.activeRedstoneFertilizedSand)
			return true;
		
		return false;
		
	}
	
	/**
	 * Walks every position that func_177980_a gives for the two corner offsets and compares all
	 * three coordinates with controllerPos. It returns true on the first match and false if none
	 * matches.
	 */
	public boolean isControllerInRange(World worldIn, BlockPos blockPos, BlockPos controllerPos) {
		
		for(BlockPos blockpos : BlockPos.func_177980_a(blockPos.func_177982_a(-4, 0, -4), blockPos.func_177982_a(4, 1, 4))) {
			
			if(blockpos.func_177958_n() == controllerPos.func_177958_n() && blockpos.func_177956_o() == controllerPos.func_177956_o() &&
					blockpos.func_177952_p() == controllerPos.func_177952_p()) 
						
				return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Compares positions coordinate by coordinate and is null-safe. Two null positions give false,
	 * so elements without a controller never count as linked.
	 */
	public boolean isEquivalentBlockPos(BlockPos pos1, BlockPos pos2) {
		
		if(pos1 == null || pos2 == null)
			return false;
		
		if(pos1.func_177958_n() == pos2.func_177958_n() && pos1.func_177956_o() == pos2.func_177956_o() && pos1.func_177952_p() == pos2.func_177952_p())
			return true;
		
		else
			return false;
		
	}
	
	/**
	 * Only flags the removal; func_180663_b does the actual cleanup and clears the flag.
	 */
	@Override
	public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) {
		getsDestroyed = true;
	}
	
	/**
	 * Explosions set the same flag as the override above.
	 */
	@Override
	public void func_180652_a(World worldIn, BlockPos pos, Explosion explosionIn) {
		getsDestroyed = true;
	}
	
}
