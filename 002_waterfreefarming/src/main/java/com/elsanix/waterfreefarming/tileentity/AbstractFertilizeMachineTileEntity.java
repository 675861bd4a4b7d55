package com.elsanix.waterfreefarming.tileentity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.elsanix.waterfreefarming.blocks.FertilizeMachine;
import com.elsanix.waterfreefarming.crafting.AbstractFertilizerRecipe;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IRecipeHelperPopulator;
import net.minecraft.inventory.IRecipeHolder;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.RecipeItemHelper;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.LockableTileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

//Main class for all machines that need to process recipes.
public abstract class AbstractFertilizeMachineTileEntity extends LockableTileEntity implements ITickableTileEntity, INamedContainerProvider, ISidedInventory, IRecipeHolder, IRecipeHelperPopulator {
    //used to determine which slots get to deal with what items when extracting items using hoppers and such
    private static final int[] SLOTS_UP = new int[] {1};
    /**
     * Slot 0 is the input, 1 the fertilizer and 2 the output. The top face reaches only slot 1,
     * the bottom only slot 2, and every other face only slot 0.
     */
    private static final int[] SLOTS_DOWN = new int[] {2};
    private static final int[] SLOTS_HORIZONTAL = new int[] {0};
    /**
     * The slot count is the size of this list; loading rebuilds the list at that same size.
     */
    protected NonNullList<ItemStack> items = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
    private int fertilizeTime; //fertilizer time remaining (in ticks)
    private int recipesUsed; // total fertilize time of the current fertilizer item, used by the GUI
    private int workTime; // progress of the current item (in ticks)
    private int workTimeTotal; // the current recipe's length
    /**
     * Index order 0 to 3 must match whatever reads these values on the other side. Unknown indices
     * read as 0 and writes to them are ignored.
     */
    protected final IIntArray fertilizerData = new IIntArray() { // used to get the data on the server and transfer it to the client, so the GUI can be updated
        public int func_221476_a(int index) { //returns the value at the given index
            switch (index) {
                case 0:
                    return AbstractFertilizeMachineTileEntity.this.fertilizeTime;
                case 1:
                    return AbstractFertilizeMachineTileEntity.this.recipesUsed;
                case 2:
                    return AbstractFertilizeMachineTileEntity.this.workTime;
                case 3:
                    return AbstractFertilizeMachineTileEntity.this.workTimeTotal;
                default:
                    return 0;
            }
        }

        public void func_221477_a(int index, int value) { //sets the value at the given index
            switch(index) {
                case 0:
                    AbstractFertilizeMachineTileEntity.this.fertilizeTime = value;
                    break;
                case 1:
                    AbstractFertilizeMachineTileEntity.this.recipesUsed = value;
                    break;
                case 2:
                    AbstractFertilizeMachineTileEntity.this.workTime = value;
                    break;
                case 3:
                    AbstractFertilizeMachineTileEntity.this.workTimeTotal = value;
                    break;
            }
        }

        // This must equal the number of cases above; a new field needs both switches and this
        // count updated.
        public int func_221478_a() {
            return 4;
        }
    };
    private final Map<ResourceLocation, Integer> usedRecipes = Maps.newHashMap(); //Number of times each recipe was used, used to award experience.
    protected final IRecipeType<? extends AbstractFertilizerRecipe> recipeType; //Used to determine which recipes the machine makes.

    public AbstractFertilizeMachineTileEntity(TileEntityType<?> tileTypeIn, IRecipeType<? extends AbstractFertilizerRecipe> recipeTypeIn) {
        super(tileTypeIn);
        recipeType = recipeTypeIn;
    }

    /* Value of fuels in ticks */
    public static Map<Item, Integer> getFertilizeTimes() { //this is where all fuel values get put in
        Map<Item, Integer> map = Maps.newLinkedHashMap();
        addItemFertilizeTime(map, Items.field_196106_bc, 600); //bone meal
        return map;
    }

    private static void addItemFertilizeTime(Map<Item, Integer> map, IItemProvider itemProvider, int fertilizeTime) {
        map.put(itemProvider.func_199767_j(), fertilizeTime);
    }

    private boolean isFertilizing() { //Function is mainly used for code readability.
        return this.fertilizeTime > 0;
    }

    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        // Replacing the list before reading means slots absent from the saved data end up empty,
        // not holding old stacks.
        this.items = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(compound, this.items); //reads item from compound
        this.fertilizeTime = compound.func_74762_e("FertilizeTime"); //the int associated with this is "FertilizeTime"
        this.workTime = compound.func_74762_e("WorkTime");
        this.workTimeTotal = compound.func_74762_e("WorkTimeTotal");
        // Not saved. It is recomputed from whatever now sits in slot 1, not from the item that was
        // consumed.
        this.recipesUsed = this.getFertilizeTime(this.items.get(1));

        // Location and amount keys pair by index j. The size is saved as a short, so a count above
        // 32767 does not survive the write.
        int i = compound.func_74765_d("RecipesUsedSize");

        for (int j = 0; j < i; ++j) {
            ResourceLocation resourcelocation = new ResourceLocation(compound.func_74779_i("RecipeLocation" + j)); //gets id of the recipe
            int k = compound.func_74762_e("RecipeAmount" + j); // number of times applied
            // Entries go into the existing map without clearing it first; an id read again
            // replaces its count.
            this.usedRecipes.put(resourcelocation, k); //stores how many times the recipe was used
        }
    }

    /* How to write to a tile entity's NBT */
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("FertilizeTime", this.fertilizeTime);
        compound.func_74768_a("WorkTime", this.workTime);
        compound.func_74768_a("WorkTimeTotal", this.workTimeTotal);
        ItemStackHelper.func_191282_a(compound, this.items); // stores items array
        compound.func_74777_a("RecipesUsedSize", (short)this.usedRecipes.size()); //total number of used keys (keys are the unique recipe id)
        int i = 0;

        // Map iteration order decides the index each entry gets. Reading pairs keys by index, so
        // any order round-trips.
        for (Map.Entry<ResourceLocation, Integer> entry : this.usedRecipes.entrySet()) { //for every recipe in the map add the string (key) and int (value) to the compound.
            compound.func_74778_a("RecipeLocation" + i, entry.getKey().toString()); // toString means key is stored as a string
            compound.func_74768_a("RecipeAmount" + i, entry.getValue());
            ++i;
        }

        return compound;
    }

    /**
     * This is where everything gets calculated
     */
    public void func_73660_a() {
        // Captured before the decrement, so running out this tick still counts as a change in the
        // check at the bottom.
        boolean wasFertilizing = this.isFertilizing();
        boolean dirty = false; //dirty is used to determine if the tile entity needs to be marked as changed
        if (this.isFertilizing()) { // if fuel remaining
            // Counts down on both sides, before the server-only block, so the client keeps ticking
            // between syncs.
            --this.fertilizeTime;
        }

        if (!this.field_145850_b.field_72995_K) { //if on server
            ItemStack fertilizerStack = this.items.get(1);
            if (!this.isFertilizing() && (fertilizerStack.func_190926_b() || this.items.get(0).func_190926_b())) { //if not fueled and either slot is empty

                if (!this.isFertilizing() && this.workTime > 0) {
                    // With no fertilizer left and a slot empty, progress decays by 2 per tick,
                    // clamped to 0 and workTimeTotal. For example, 7 goes to 5, then 3, then 1,
                    // then 0.
                    this.workTime = MathHelper.func_76125_a(this.workTime - 2, 0, this.workTimeTotal);
                }
            } else {
                // Reached while still fertilizing or with both slots filled; the recipe is looked
                // up again every tick.
                IRecipe<?> irecipe = this.field_145850_b.func_199532_z().func_215371_a(this.recipeType, this, this.field_145850_b).orElse(null); // finds a recipe matching the inventory
                // A new fertilizer item is taken only once the current one is spent and a recipe
                // can run. A blocked output therefore never consumes fertilizer.
                if (!this.isFertilizing() && this.canFertilize(irecipe)) { // if fuel isn't burning and can smelt
                    this.fertilizeTime = this.getFertilizeTime(fertilizerStack); // set the burn time to the fuel item's burn time
                    this.recipesUsed = this.fertilizeTime;
                    // An item worth 0 ticks leaves the slot untouched.
                    if (this.isFertilizing()) { // if successful set burning to true
                        dirty = true;
                        // Items with a container item have the whole slot replaced by that
                        // container rather than shrunk by one.
                        if (fertilizerStack.hasContainerItem()) {
                            this.items.set(1, fertilizerStack.getContainerItem());
                        } else
                        if (!fertilizerStack.func_190926_b()) { //if the item isn't empty
                            fertilizerStack.func_190918_g(1); // removes 1 fuel item
                            if (fertilizerStack.func_190926_b()) { //if empty
                                this.items.set(1, fertilizerStack.getContainerItem()); //sets to remainder. Will usually be air
                            }
                        }
                    }
                }
                if (this.isFertilizing() && this.canFertilize(irecipe)) {
                    ++this.workTime;
                    // On completion, progress resets and the next duration is read from the recipe
                    // before the item is produced.
                    if (this.workTime == this.workTimeTotal) {
                        this.workTime = 0;
                        this.workTimeTotal = getRecipeFertilizeTime();
                        this.fertilizeRecipe(irecipe);
                        dirty = true;
                    }
                } else {
                    // Losing fertilizer or a valid recipe mid-run drops progress straight to 0,
                    // unlike the gradual decay in the other branch.
                    this.workTime = 0;
                }
            }

            // The block state is only rewritten when lit flips, not on every tick.
            if (wasFertilizing != this.isFertilizing()) {
                dirty = true;
                this.field_145850_b.func_180501_a(this.field_174879_c, this.field_145850_b.func_180495_p(this.field_174879_c).func_206870_a(FertilizeMachine.LIT, isFertilizing()), 3); // Updates the block's lit value.
            }
        }

        if (dirty) {
            this.func_70296_d(); // tells the game that something has changed
        }
    }

    /**
     * Returns true if the given item can be fed into the machine and placed into the output slot.
     */
    protected boolean canFertilize(@Nullable IRecipe<?> recipeIn) {
        // Requires a non-empty input, a recipe and a non-empty result. The output must then be
        // empty, or the same item with room for the result's count, e.g. 60 held plus 4 produced
        // must fit the limit.
        if (!this.items.get(0).func_190926_b() && recipeIn != null) { // if there is a recipe and a thing to smelt
            ItemStack result = recipeIn.func_77571_b(); // creates the item stack of the result
            if (result.func_190926_b()) {
                return false;
            } else {
                ItemStack output = this.items.get(2); // gets the output item stack
                if (output.func_190926_b()) { //if output slot is empty
                    return true;
                } else if (!output.func_77969_a(result)) { //if output isn't empty and output slot item stack is different to the recipe stack
                    return false; // then cancel
                } else if (output.func_190916_E() + result.func_190916_E() <= this.func_70297_j_() && output.func_190916_E() + result.func_190916_E() <= output.func_77976_d()) {
                    return true;
                } else {
                    return output.func_190916_E() + result.func_190916_E() <= result.func_77976_d();
                }
            }
        } else {
            return false;
        }
    }

    private void fertilizeRecipe(@Nullable IRecipe<?> recipe) {
        // Checked again here, so the slots are never touched when the output cannot take the
        // result.
        if (recipe != null && this.canFertilize(recipe)) {
            ItemStack input = this.items.get(0);
            ItemStack result = recipe.func_77571_b();
            ItemStack output = this.items.get(2); // this is the slot where recipe output gets placed
            if (output.func_190926_b()) {
                this.items.set(2, result.func_77946_l()); // sets a copy of the itemstack in the slot
            } else if (output.func_77973_b() == result.func_77973_b()) {
                output.func_190917_f(result.func_190916_E()); // grows the stack.
            }

            if (!this.field_145850_b.field_72995_K) { //on server
                this.func_193056_a(recipe); // records the recipe use
            }

            // Exactly one input item is used per completion, whatever count the recipe lists.
            input.func_190918_g(1); // shrinks input stack
        }
    }

    /**
     * Returns the number of ticks the given item will keep a machine fertilizing.
     */
    protected int getFertilizeTime(ItemStack stack) {
        // An empty stack is worth 0 ticks, and 0 means it cannot fertilize.
        if (stack.func_190926_b())
        {
            return 0;
        }
        else
        {
            int ret = stack.getBurnTime();
            // An item-specific value wins over the map; the Forge event gets the final say on
            // either.
            return net.minecraftforge.event.ForgeEventFactory.getItemBurnTime(stack, ret == -1 ? getFertilizeTimes().getOrDefault(stack.func_77973_b(), 0) : ret); //Gets item burn time. If -1, use modded burn time
        }
    }

    /**
     * Returns the length of the recipe's fuel time
     */
    protected int getRecipeFertilizeTime() {
        return this.field_145850_b.func_199532_z().func_215371_a(this.recipeType, this, this.field_145850_b).map(AbstractFertilizerRecipe::getFertilizeTime).orElse(200); // get the fertilize time of the recipe and if it fails return 200
    }

    /**
     * This must keep the same rule as getFertilizeTime so hoppers only insert items that will
     * actually run the machine. It has no empty-stack check of its own.
     */
    public static boolean isFertilizer(ItemStack stack) {
        int ret = stack.getBurnTime();
        return net.minecraftforge.event.ForgeEventFactory.getItemBurnTime(stack, ret == -1 ? getFertilizeTimes().getOrDefault(stack.func_77973_b(), 0) : ret) > 0;
    }

    /*
     * The following code is for hoppers and other item handlers
     */
    public int[] func_180463_a(Direction side) {
        return side == Direction.DOWN ? SLOTS_DOWN : (side == Direction.UP ? SLOTS_UP : SLOTS_HORIZONTAL); //if hopper is down, up or other. Used to determine which slots input and output from.
    }

    /**
     * Returns true if automation can insert the given item in the given slot from the given side.
     */
    public boolean func_180462_a(int index, ItemStack itemStackIn, @Nullable Direction direction) {
        return this.func_94041_b(index, itemStackIn);
    }

    /**
     * Returns true if automation can extract the given item in the given slot from the given side.
     */
    public boolean func_180461_b(int index, ItemStack stack, Direction direction) {
        // From below, slot 1 gives up only the two listed items. Every other slot and side allows
        // extraction.
        if (direction == Direction.DOWN && index == 1) { // if it's extracted downwards from the fuel slot
            Item item = stack.func_77973_b();
            if (item != Items.field_151131_as && item != Items.field_151133_ar) { // and it's not one of the allowed items
                return false; // prevent getting items from the fuel slot
            }
        }

        return true;
    }

    /*
     *  Required for ISidedInventory. Lets various containers and auto extract from each other.
     */

    public int func_70302_i_() {
        return this.items.size();
    }

    public boolean func_191420_l() {
        for(ItemStack itemstack : this.items) {
            if (!itemstack.func_190926_b()) { // if any one slot isn't empty return function false
                return false;
            }
        }

        return true;
    }

    public ItemStack func_70301_a(int index) {
        return this.items.get(index); // get's item held in the slot
    }

    public ItemStack func_70298_a(int index, int count) {
        return ItemStackHelper.func_188382_a(this.items, index, count); // remove up to count amount of items from the given slot
    }

    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(this.items, index); // returns the items in the slot and updates the slot accordingly (sets it to air)
    }

    public void func_70299_a(int index, ItemStack stack) {
        ItemStack itemstack = this.items.get(index); // gets the stack currently in the slot
        // Computed before the slot is replaced, so it compares the incoming stack with the old
        // one.
        boolean sameStack = !stack.func_190926_b() && stack.func_77969_a(itemstack) && ItemStack.func_77970_a(stack, itemstack); // true if the new stack matches the old one
        this.items.set(index, stack);
        // The stack is already stored, so clamping it here also clamps the stored stack.
        if (stack.func_190916_E() > this.func_70297_j_()) { // if stack is bigger than allowed in the machine
            stack.func_190920_e(this.func_70297_j_()); // shrink down
        }

        // Topping up the input with the same item and tag keeps progress; any other change
        // restarts it with the new recipe's duration.
        if (index == 0 && !sameStack) { // if the input slot now holds a different stack
            this.workTimeTotal = getRecipeFertilizeTime(); // gets the recipe fertilize time
            this.workTime = 0; // reset progress bar
            this.func_70296_d(); //marks the tile entity as changed
        }

    }

    public boolean func_70300_a(PlayerEntity player) {
        // Refuses once this tile entity no longer occupies its position.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) { //if the tile entity at this position isn't this one
            return false;
        } else {
            // Measured from the centre of the block against 64.0.
            return player.func_70092_e(this.field_174879_c.func_177958_n() + 0.5D, this.field_174879_c.func_177956_o() + 0.5D, this.field_174879_c.func_177952_p() + 0.5D) <= 64.0D; // used to test if you're too far away from a gui.
        }
    }

    /**
     * Returns true if automation is allowed to insert the given stack (ignoring stack size) into the given slot.
     */
    public boolean func_94041_b(int index, ItemStack stack) {
        // The output never accepts insertion. Slot 1 takes only fertilizers, and slot 0 takes
        // anything, with recipe matching left to the tick.
        if (index == 2) { // output
            return false;
        } else if (index != 1) { // input
            return true;
        } else {
            return isFertilizer(stack); // can stack actually burn
        }
    }

    /**
     * Clears the machine's inventory.
     */
    public void func_174888_l() {
        this.items.clear();
    }

    /**
     * Records a use of the given recipe.
     */
    public void func_193056_a(@Nullable IRecipe<?> recipe) {
        if (recipe != null) {
            // A first use starts at 1; later uses add one to the stored count.
            this.usedRecipes.compute(recipe.func_199560_c(), (key, count) -> {
                return 1 + (count == null ? 0 : count);
            }); // counts one more use of the recipe
        }

    }

    /**
     * Returns the last used recipe; always null here.
     */
    @Nullable
    public IRecipe<?> func_193055_i() {
        return null;
    }

    public void func_201560_d(PlayerEntity player) {
    }

    public void func_213995_d(PlayerEntity player) {
        List<IRecipe<?>> list = Lists.newArrayList(); // list of recipes used

        // Ids that no longer resolve are skipped but still cleared below. Each resolved recipe
        // must be an AbstractFertilizerRecipe, or the cast throws ClassCastException.
        for(Map.Entry<ResourceLocation, Integer> entry : this.usedRecipes.entrySet()) { // get recipes
            player.field_70170_p.func_199532_z().func_215367_a(entry.getKey()).ifPresent((recipe) -> { // if the recipe's ResourceLocation exists do:
                list.add(recipe); // add recipe to list
                dropExperience(player, entry.getValue(), ((AbstractFertilizerRecipe) recipe).getExperience());
            });
        }

        player.func_195065_a(list); // unlocks the recipes for the player
        this.usedRecipes.clear();
    }

    /**
     * Spawns experience orbs at the player for the given number of recipe uses and experience per use.
     */
    private static void dropExperience(PlayerEntity player, int recipesUsed, float experience) {
        // Zero experience spawns no orbs at all.
        if (experience == 0.0F) {
            recipesUsed = 0;
        } else if (experience < 1.0F) {
            // Example: 5 uses at 0.35 gives 1.75. That floors to 1 and becomes 2 with probability
            // 0.75.
            int i = MathHelper.func_76141_d(recipesUsed * experience); // rounds down
            if (i < MathHelper.func_76123_f(recipesUsed * experience) && Math.random() < recipesUsed * experience - i) { // randomly rounds up the fractional part
                ++i;
            }

            recipesUsed = i;
        }

        // The total is split into orbs until none remains.
        while(recipesUsed > 0) {
            int j = ExperienceOrbEntity.func_70527_a(recipesUsed);
            recipesUsed -= j;
            player.field_70170_p.func_217376_c(new ExperienceOrbEntity(player.field_70170_p, player.field_70165_t, player.field_70163_u + 0.5D, player.field_70161_v + 0.5D, j));
        }
    }

    public void func_194018_a(RecipeItemHelper helper) { // populates the recipe item helper with the inventory's stacks
        for(ItemStack itemstack : this.items) {
            helper.func_194112_a(itemstack);
        }

    }

    /**
     * Created once per instance. Every face other than up and down shares the north wrapper, which
     * exposes slot 0.
     */
    LazyOptional<? extends IItemHandler>[] handlers =
            SidedInvWrapper.create(this, new Direction[] { Direction.UP, Direction.DOWN, Direction.NORTH });

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing)
    {
        // A null facing or any other capability falls through to the parent.
        if (!this.field_145846_f && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
        {
            if (facing == Direction.UP)
                return handlers[0].cast();
            else if (facing == Direction.DOWN)
                return handlers[1].cast();
            else
                return handlers[2].cast();
        }
        return super.getCapability(capability, facing);
    }

    /**
     * invalidates a tile entity
     */
    public void func_145843_s() {
        // Invalidating the wrappers makes held LazyOptional references report the handler as gone.
        super.func_145843_s();
        for (int x = 0; x < handlers.length; x++)
            handlers[x].invalidate();
    }
}
