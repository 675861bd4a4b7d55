/*
 * Runs a recipe-driven processing machine over a five-slot inventory: three ingredient slots, one
 * input slot and one output slot. Each server tick may start an inject period by taking one item
 * from each ingredient slot, with the length set by the pipe-slot stack. While that period lasts
 * and a matching recipe of recipeType fits the output, workTime counts up. When workTime reaches
 * workTimeTotal, one result is produced and one input is used up. Progress is shared with
 * containers through injectorData, saved to NBT, and exposed per side through SidedInvWrapper
 * handlers; completed crafts are tallied for later experience and recipe unlocks.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.elsanix.waterfreefarming.blocks.InjectorMachine;
import com.elsanix.waterfreefarming.crafting.AbstractInjectorRecipe;
import com.elsanix.waterfreefarming.items.ModItems;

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

public abstract class AbstractInjectorMachineTileEntity
        extends LockableTileEntity
        implements ITickableTileEntity, INamedContainerProvider, ISidedInventory, IRecipeHolder, IRecipeHelperPopulator {
    /**
     * Slot layout is 0 to 2 for ingredients, 3 for input and 4 for output, so the five-element
     * items list must cover index OUTPUT_SLOT.
     */
    private static final int OUTPUT_SLOT = 4;
    private static final int INPUT_SLOT = 3;
    private static final int INGREDIENT_SLOT_PIPE = 0;
    private static final int INGREDIENT_SLOT_DETECTOR = 1;
    private static final int INGREDIENT_SLOT_REDSTONE = 2;
    /**
     * Returned by func_180463_a: the bottom face reaches only the output, the top face only the
     * input, and every other face the three ingredient slots.
     */
    private static final int[] SLOTS_HORIZONTAL = new int[] {INGREDIENT_SLOT_PIPE, INGREDIENT_SLOT_DETECTOR, INGREDIENT_SLOT_REDSTONE};
    private static final int[] SLOTS_DOWN = new int[] {OUTPUT_SLOT};
    private static final int[] SLOTS_UP = new int[] {INPUT_SLOT};
    /**
     * Loading from NBT replaces this list with a fresh one sized by func_70302_i_, so slots
     * missing from the saved data come back empty.
     */
    protected NonNullList<ItemStack> items = NonNullList.func_191197_a(5, ItemStack.field_190927_a);
    /**
     * injectTime counts down by one each tick on both sides, and the machine counts as injecting
     * while it is above zero. workTime and workTimeTotal track progress toward the next result.
     */
    private int injectTime;
    private int recipesUsed;
    private int workTime;
    private int workTimeTotal;
    /**
     * Gives a container four ints by index: 0 injectTime, 1 recipesUsed, 2 workTime, 3
     * workTimeTotal. Any other index reads 0 and ignores writes, and func_221478_a reports the
     * count of 4 to match the cases.
     */
    protected final IIntArray injectorData = new IIntArray() {
        public int func_221476_a(int index) {
            switch(index) {
                case 0:
                    return AbstractInjectorMachineTileEntity.this.injectTime;
                case 1:
                    return AbstractInjectorMachineTileEntity.this.recipesUsed;
                case 2:
                    return AbstractInjectorMachineTileEntity.this.workTime;
                case 3:
                    return AbstractInjectorMachineTileEntity.this.workTimeTotal;
                default:
                    return 0;
            }
        }

        public void func_221477_a(int index, int value) {
            switch(index) {
                case 0:
                    AbstractInjectorMachineTileEntity.this.injectTime = value;
                    break;
                case 1:
                    AbstractInjectorMachineTileEntity.this.recipesUsed = value;
                    break;
                case 2:
                    AbstractInjectorMachineTileEntity.this.workTime = value;
                    break;
                case 3:
                    AbstractInjectorMachineTileEntity.this.workTimeTotal = value;
            }

        }

        public int func_221478_a() {
            return 4;
        }
    };
    /**
     * Counts completed crafts per recipe id. func_193056_a increments it, NBT read and write carry
     * it across saves, and func_213995_d drains it.
     */
    private final Map<ResourceLocation, Integer> usedRecipes = Maps.newHashMap();
    protected final IRecipeType<? extends AbstractInjectorRecipe> recipeType;

    public AbstractInjectorMachineTileEntity(TileEntityType<?> tileTypeIn, IRecipeType<? extends AbstractInjectorRecipe> recipeTypeIn) {
        super(tileTypeIn);
        this.recipeType = recipeTypeIn;
    }


    /**
     * Builds a new ordered map on every call. getInjectTime and isInjectable use it only as a
     * fallback when a stack reports a burn time of -1, and every entry here is 600 ticks.
     */
    public static Map<Item, Integer> getInjectTimes() {
        Map<Item, Integer> map = Maps.newLinkedHashMap();
        addItemInjectTime(map, Items.field_151137_ax, 600);
        addItemInjectTime(map, ModItems.DETECTOR, 600);
        addItemInjectTime(map, ModItems.PIPE, 600);
        return map;
    }

    private static void addItemInjectTime(Map<Item, Integer> map, IItemProvider itemProvider, int injectTime) {
        map.put(itemProvider.func_199767_j(), injectTime);
    }

    private boolean isInjecting() {
        return this.injectTime > 0;
    }

    /**
     * recipesUsed is not read from NBT but recomputed from the pipe slot's inject time. Saved
     * recipe counts are added to usedRecipes without clearing it first, so an id already present
     * is overwritten.
     */
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        this.items = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(compound, this.items);
        this.injectTime = compound.func_74762_e("InjectTime");
        this.workTime = compound.func_74762_e("WorkTime");
        this.workTimeTotal = compound.func_74762_e("WorkTimeTotal");
        this.recipesUsed = getInjectTime(this.items.get(INGREDIENT_SLOT_PIPE));
        // Read as a short to match the short written by func_189515_b. Each index j then pairs the
        // keys RecipeLocation j and RecipeAmount j.
        int i = compound.func_74765_d("RecipesUsedSize");

        for(int j = 0; j < i; ++j) {
            ResourceLocation resourcelocation = new ResourceLocation(compound.func_74779_i("RecipeLocation" + j));
            int k = compound.func_74762_e("RecipeAmount" + j);
            this.usedRecipes.put(resourcelocation, k);
        }

    }

    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("InjectTime", this.injectTime);
        compound.func_74768_a("WorkTime", this.workTime);
        compound.func_74768_a("WorkTimeTotal", this.workTimeTotal);
        ItemStackHelper.func_191282_a(compound, this.items);
        // The map size is cast to short. Entries are numbered from 0 in the map's iteration order,
        // which is the order the read loop expects.
        compound.func_74777_a("RecipesUsedSize", (short)this.usedRecipes.size());
        int i = 0;

        for(Map.Entry<ResourceLocation, Integer> entry : this.usedRecipes.entrySet()) {
            compound.func_74778_a("RecipeLocation" + i, entry.getKey().toString());
            compound.func_74768_a("RecipeAmount" + i, entry.getValue());
            ++i;
        }

        return compound;
    }

    public void func_73660_a() {
        // Captured before the countdown so the end of the tick can tell whether injecting switched
        // on or off and update the block's LIT property.
        boolean wasInjecting = this.isInjecting();
        boolean dirty = false;
        if (this.isInjecting()) {
            --this.injectTime;
        }

        // The countdown above runs on both sides, but slot consumption, crafting and block-state
        // changes run only when the world's remote flag is false.
        if (!this.field_145850_b.field_72995_K) {
            // Define stacks for easier comparison
            ItemStack pipeStack = this.items.get(INGREDIENT_SLOT_PIPE);
            ItemStack detectorStack = this.items.get(INGREDIENT_SLOT_DETECTOR);
            ItemStack redstoneStack = this.items.get(INGREDIENT_SLOT_REDSTONE);
            // If the machine is not injecting and any slot is empty, wind the work time for the current recipe back down
            if (!(this.isInjecting()) && (this.items.get(INGREDIENT_SLOT_PIPE).func_190926_b() ||
                    this.items.get(INGREDIENT_SLOT_DETECTOR).func_190926_b() ||
                    this.items.get(INGREDIENT_SLOT_REDSTONE).func_190926_b() ||
                    this.items.get(INPUT_SLOT).func_190926_b())) {
                // With ingredients or input missing, progress decays by 2 per tick, clamped to the
                // range 0 to workTimeTotal. For example, 5 becomes 3, then 1, then 0.
                if (!(this.isInjecting()) && this.workTime > 0) {
                    this.workTime = MathHelper.func_76125_a(this.workTime - 2, 0, this.workTimeTotal);
                }
            } else {
                // Fetches the first recipe of recipeType that matches this inventory, or null when
                // none does. canInject then rejects null.
                IRecipe<?> irecipe = this.field_145850_b.func_199532_z().func_215371_a(this.recipeType, this, this.field_145850_b).orElse(null);
                // A new period starts only after the previous one has run out and the recipe's
                // result fits the output. Its length comes from the pipe stack, and recipesUsed is
                // set to the same starting value.
                if (!this.isInjecting() && this.canInject(irecipe)) {
                    this.injectTime = this.getInjectTime(pipeStack);
                    this.recipesUsed = this.injectTime;
                    // If the pipe stack gives an inject time of 0, nothing is consumed and the
                    // period does not start.
                    if (this.isInjecting()) {
                        dirty = true;

                        // Each ingredient slot follows the same rule. A stack with a container
                        // item is replaced whole by that item; otherwise one item is removed, and
                        // an emptied slot receives the container item, which may itself be empty.
                        if (pipeStack.hasContainerItem()) {
                            this.items.set(INGREDIENT_SLOT_PIPE, pipeStack.getContainerItem());
                        }
                        else if (!pipeStack.func_190926_b()) {
                            pipeStack.func_190918_g(1);
                            if (pipeStack.func_190926_b()) {
                                this.items.set(INGREDIENT_SLOT_PIPE, pipeStack.getContainerItem());
                            }
                        }
                        if (detectorStack.hasContainerItem()) {
                            this.items.set(INGREDIENT_SLOT_DETECTOR, detectorStack.getContainerItem());
                        }
                        else if (!detectorStack.func_190926_b()) {
                            detectorStack.func_190918_g(1);
                            if (detectorStack.func_190926_b()) {
                                this.items.set(INGREDIENT_SLOT_DETECTOR, detectorStack.getContainerItem());
                            }
                        }
                        if (redstoneStack.hasContainerItem()) {
                            this.items.set(INGREDIENT_SLOT_REDSTONE, redstoneStack.getContainerItem());
                        }
                        else if (!redstoneStack.func_190926_b()) {
                            redstoneStack.func_190918_g(1);
                            if (redstoneStack.func_190926_b()) {
                                this.items.set(INGREDIENT_SLOT_REDSTONE, redstoneStack.getContainerItem());
                            }
                        }
                    }
                }

                // Progress only rises while injecting with a valid recipe. With workTimeTotal at
                // 200, the 200th such tick produces one result, resets workTime and reloads
                // workTimeTotal from the current recipe lookup.
                if (this.isInjecting() && this.canInject(irecipe)) {
                    ++this.workTime;
                    if (this.workTime == this.workTimeTotal) {
                        this.workTime = 0;
                        this.workTimeTotal = this.getRecipeInjectTime();
                        this.injectRecipe(irecipe);
                        dirty = true;
                    }
                } else {
                    // Any tick that is not injecting, or has no fitting recipe, drops progress
                    // straight back to zero.
                    this.workTime = 0;
                }
            }

            if (wasInjecting != this.isInjecting()) {
                dirty = true;
                // Updates the block state's LIT property to match isInjecting, using flag 3 so
                // neighbors are notified and clients receive the change.
                this.field_145850_b.func_180501_a(this.field_174879_c, this.field_145850_b.func_180495_p(this.field_174879_c).func_206870_a(InjectorMachine.LIT, this.isInjecting()), 3);
            }
        }

        if (dirty) {
            // Marks the tile changed so the new slot contents and counters are saved.
            this.func_70296_d();
        }

    }

    /**
     * Requires a non-empty input, a non-null recipe and a non-empty result. An empty output always
     * accepts the result, and an output holding a different item rejects it. Otherwise the
     * combined count must fit the limits; for example, an output of 60 plus a result of 4 gives
     * 64, which fits a limit of 64.
     */
    protected boolean canInject(@Nullable IRecipe<?> recipeIn) {
        if (!this.items.get(INPUT_SLOT).func_190926_b() && recipeIn != null) {
            ItemStack result = recipeIn.func_77571_b();
            if (result.func_190926_b()) {
                return false;
            } else {
                ItemStack output = this.items.get(OUTPUT_SLOT);
                if (output.func_190926_b()) {
                    return true;
                } else if (!output.func_77969_a(result)) {
                    return false;
                } else if (output.func_190916_E() + result.func_190916_E() <= this.func_70297_j_() && output.func_190916_E() + result.func_190916_E() <= output.func_77976_d()) { // respect the max stack size of the output
                    return true;
                } else {
                    // Reached when the combined count exceeds the inventory limit or the output's
                    // own maximum. The check then falls back to the result's maximum stack size.
                    return output.func_190916_E() + result.func_190916_E() <= result.func_77976_d();
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Re-checks canInject before acting. It copies the result into an empty output or grows a
     * same-item output by the result count, records the recipe on the server, then removes one
     * input item.
     */
    private void injectRecipe(@Nullable IRecipe<?> recipe) {
        if (recipe != null && this.canInject(recipe)) {
            ItemStack input = this.items.get(INPUT_SLOT);
            ItemStack result = recipe.func_77571_b();
            ItemStack output = this.items.get(OUTPUT_SLOT);
            if (output.func_190926_b()) {
                this.items.set(OUTPUT_SLOT, result.func_77946_l());
            } else if (output.func_77973_b() == result.func_77973_b()) {
                output.func_190917_f(result.func_190916_E());
            }

            if (!this.field_145850_b.field_72995_K) {
                this.func_193056_a(recipe);
            }

            input.func_190918_g(1);
        }
    }

    /**
     * An empty stack gives 0. Otherwise the stack's own burn time is used, or the getInjectTimes
     * table (default 0) when that is -1, and the value is passed through Forge's burn-time event,
     * which may change it.
     */
    protected int getInjectTime(ItemStack stack) {
        if (stack.func_190926_b()) {
            return 0;
        } else {
            Item item = stack.func_77973_b();
            int injectTime = stack.getBurnTime();
            return net.minecraftforge.event.ForgeEventFactory.getItemBurnTime(stack, injectTime == -1 ? getInjectTimes().getOrDefault(item, 0) : injectTime);
        }
    }

    /**
     * Falls back to 200 ticks when no recipe of recipeType matches the current inventory.
     */
    protected int getRecipeInjectTime() {
        return this.field_145850_b.func_199532_z().func_215371_a(this.recipeType, this, this.field_145850_b).map(AbstractInjectorRecipe::getInjectTime).orElse(200);
    }

    /**
     * Uses the same calculation as getInjectTime and reports whether the result is positive.
     * func_94041_b uses this to gate the detector slot.
     */
    public static boolean isInjectable(ItemStack stack) {
        int injectTime = stack.getBurnTime();
        return net.minecraftforge.event.ForgeEventFactory.getItemBurnTime(stack, injectTime == -1 ? getInjectTimes().getOrDefault(stack.func_77973_b(),0) : injectTime) > 0;
    }

    public int[] func_180463_a(Direction side) {
        if (side == Direction.DOWN) {
            return SLOTS_DOWN;
        } else {
            return side == Direction.UP ? SLOTS_UP : SLOTS_HORIZONTAL;
        }
    }

    /**
     * Automated insertion ignores the side and follows func_94041_b alone.
     */
    public boolean func_180462_a(int index, ItemStack itemStackIn, @Nullable Direction direction) {
        return this.func_94041_b(index, itemStackIn);
    }

    /**
     * The only restriction is on the bottom face for the detector slot, which allows just two
     * specific items out. Every other slot and side allows extraction.
     */
    public boolean func_180461_b(int index, ItemStack stack, Direction direction) {
        if (direction == Direction.DOWN && index == INGREDIENT_SLOT_DETECTOR) {
            Item item = stack.func_77973_b();
            if (item != Items.field_151131_as && item != Items.field_151133_ar) {
                return false;
            }
        }

        return true;
    }

    public int func_70302_i_() {
        return this.items.size();
    }

    public boolean func_191420_l() {
        for(ItemStack itemstack : this.items) {
            if (!itemstack.func_190926_b()) {
                return false;
            }
        }

        return true;
    }

    public ItemStack func_70301_a(int index) {
        return this.items.get(index);
    }

    public ItemStack func_70298_a(int index, int count) {
        return ItemStackHelper.func_188382_a(this.items, index, count);
    }

    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(this.items, index);
    }

    public void func_70299_a(int index, ItemStack stack) {
        ItemStack itemstack = this.items.get(index);
        // Counts as the same stack only when the incoming stack is non-empty and matches the
        // current one in both item and tag data.
        boolean sameStack = !stack.func_190926_b() && stack.func_77969_a(itemstack) && ItemStack.func_77970_a(stack, itemstack);
        this.items.set(index, stack);
        // The stored stack object itself is trimmed down to the inventory limit.
        if (stack.func_190916_E() > this.func_70297_j_()) {
            stack.func_190920_e(this.func_70297_j_());
        }

        // Placing a different stack in the input restarts progress and reloads workTimeTotal from
        // the recipe lookup.
        if (index == INPUT_SLOT && !sameStack) {
            this.workTimeTotal = this.getRecipeInjectTime();
            this.workTime = 0;
            this.func_70296_d();
        }

    }

    public boolean func_70300_a(PlayerEntity player) {
        // Stays usable only while this object is still the tile at its position and the player is
        // within a squared distance of 64 of the block center.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) {
            return false;
        } else {
            return player.func_70092_e(this.field_174879_c.func_177958_n() + 0.5D, this.field_174879_c.func_177956_o() + 0.5D, this.field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
        }
    }

    /**
     * The output slot never accepts items, and the detector slot accepts only stacks that
     * isInjectable approves. All other slots accept anything.
     */
    public boolean func_94041_b(int index, ItemStack stack) {
        if (index == OUTPUT_SLOT) {
            return false;
        } else if (index != INGREDIENT_SLOT_DETECTOR) {
            return true;
        } else {
            return isInjectable(stack);
        }
    }

    public void func_174888_l() {
        this.items.clear();
    }

    public void func_193056_a(@Nullable IRecipe<?> recipe) {
        if (recipe != null) {
            // Starts a new recipe id at 1 and adds 1 to an existing count.
            this.usedRecipes.compute(recipe.func_199560_c(), (resource, count) -> {
                return 1 + (count == null ? 0 : count);
            });
        }

    }

    @Nullable
    public IRecipe<?> func_193055_i() {
        // Returns null because no single last recipe is tracked.
        return null;
    }

    public void func_201560_d(PlayerEntity player) {
    }

    /**
     * Each recorded id still known to the player's world is queued for unlocking and pays out
     * experience for its count. The cast assumes the id is an AbstractInjectorRecipe. Clearing
     * afterwards means the counts pay out only once.
     */
    public void func_213995_d(PlayerEntity player) {
        List<IRecipe<?>> list = Lists.newArrayList();

        for(Map.Entry<ResourceLocation, Integer> entry : this.usedRecipes.entrySet()) {
            player.field_70170_p.func_199532_z().func_215367_a(entry.getKey()).ifPresent((recipe) -> {
                list.add(recipe);
                dropExperience(player, entry.getValue(), ((AbstractInjectorRecipe)recipe).getExperience());
            });
        }

        player.func_195065_a(list);
        this.usedRecipes.clear();
    }

    /**
     * Experience below 1 turns the craft count into the floor of amount times experience, plus one
     * more with a probability equal to the fractional part. For example, 3 crafts at 0.5 give 1.5,
     * so 1 point or, half the time, 2. Experience of 1 or more leaves amount unchanged.
     */
    private static void dropExperience(PlayerEntity player, int amount, float experience) {
       if (experience == 0.0F) {
          amount = 0;
       } else if (experience < 1.0F) {
          int i = MathHelper.func_76141_d(amount * experience);
          if (i < MathHelper.func_76123_f(amount * experience) && Math.random() < amount * experience - i) {
             ++i;
          }

          amount = i;
       }
          // Splits the total into orb sizes and spawns each orb at the player until nothing
          // remains.
          while (amount > 0) {
             int j = ExperienceOrbEntity.func_70527_a(amount);
             amount -= j;

             player.field_70170_p.func_217376_c(new ExperienceOrbEntity(player.field_70170_p, player.field_70165_t, player.field_70163_u + 0.5D, player.field_70161_v + 0.5D, j));
       }

    }

    /**
     * Feeds every slot, empty ones included, to the recipe helper.
     */
    public void func_194018_a(RecipeItemHelper helper) {
        for(ItemStack itemstack : this.items) {
            helper.func_194112_a(itemstack);
        }

    }

    /**
     * Index 0 wraps the top face and index 1 the bottom face. Index 2 wraps north and is handed
     * out for every horizontal face.
     */
    LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.UP, Direction.DOWN, Direction.NORTH);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing)
    {
        // Only item-handler requests for a non-null face are answered here, and only while the
        // tile's removed flag is false. All other requests go to the superclass.
        if (!this.field_145846_f && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (facing == Direction.UP)
                return handlers[0].cast();
            else if (facing == Direction.DOWN)
                return handlers[1].cast();
            else
                return handlers[2].cast();
        }

        return super.getCapability(capability, facing);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Invalidates every cached handler when the tile is removed, so holders of these
        // LazyOptionals stop using them.
        for (int x = 0; x < handlers.length; x++)
            handlers[x].invalidate();
    }
}
