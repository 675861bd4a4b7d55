/*
 * Runs a machine block with three ingredient slots, an input slot and an output slot. On the
 * server, each tick it consumes one item from each ingredient slot to start a working period.
 * While working, and while the recipe result for slot 3 fits into slot 4, it counts progress ticks
 * and turns one input into the recipe result when the count reaches its target. The tick loop, the
 * slot setter and NBT loading share four counters: remaining working time, length of the current
 * period, progress and target progress. These counters are also read and written by integer id.
 * Sided access and the item-handler capability wrappers share one face-to-slot mapping, and a
 * change in working state updates the block and marks the entity dirty.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.blocks.InjectorMachine;
import com.elsanix.waterfreefarming.crafting.InjectorRecipes;
import com.elsanix.waterfreefarming.guicontainer.InjectorMachineContainer;
import com.elsanix.waterfreefarming.inventory.SlotFertilizerIngredient;
import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class InjectorMachineTileEntity extends TileEntityLockable implements ITickable, ISidedInventory
{
    /**
     * Slots reachable from the top face: the three ingredient slots.
     */
    private static final int[] SLOTS_TOP = new int[] {0, 1, 2};
    /**
     * The bottom face exposes the output (4) and the input (3); pulling slot 3 out from below is
     * further limited in func_180461_b.
     */
    private static final int[] SLOTS_BOTTOM = new int[] {4, 3};
    private static final int[] SLOTS_SIDES = new int[] {3};
    /** The item stacks held by the injector: ingredients in 0-2, input in 3, output in 4 */
    private NonNullList<ItemStack> inventory  = NonNullList.<ItemStack>func_191197_a(5, ItemStack.field_190927_a);
    /** The number of ticks that the injector will keep working */
    private int injectorWorkTime;
    /** The number of ticks that a fresh ingredient would keep the injector working for */
    private int currentItemWorkTime;
    /**
     * Progress toward totalWorkTime; one item completes when it reaches that value exactly.
     */
    private int workTime;
    /**
     * Target progress, taken from getWorkTime (always 200) when the input slot changes or an item
     * completes.
     */
    private int totalWorkTime;
    private String customName;

    public InjectorMachineTileEntity()
    {
        // func_70302_i_ reads the size of the list created in the field initializer, so this still
        // yields five empty slots.
        this.inventory = NonNullList.<ItemStack>func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);

    }
    public String getCustomName()         {return this.customName;}
    public void setCustomName(String customNameIn){this.customName = customNameIn;}

    /**
     * Per-tick update. The countdown runs on both sides, so a copy of the working time synced
     * through id 0 keeps falling between syncs.
     */
    public void func_73660_a(){

        // Captured before the decrement so a period that runs out is noticed: injectorWorkTime 1
        // becomes 0, wasWorking is true and isWorking is false, so the block state is switched.
        boolean wasWorking = this.isWorking();
        boolean changed = false;
        if(this.isWorking()){
            --this.injectorWorkTime;
        }

        // Everything below runs only when the world is not the remote (client) one.
        if(!this.field_145850_b.field_72995_K){

            // Work only continues while running or when all ingredient and input slots are filled
            if(this.isWorking() || !this.inventory.get(0).func_190926_b() && !this.inventory.get(1).func_190926_b() && !this.inventory.get(2).func_190926_b() && !this.inventory.get(3).func_190926_b()){

                // A new period starts only when the input has a recipe result that fits into the
                // output slot.
                if(!this.isWorking() && this.canBeRedstoned()){

                    // The period length comes from slot 0 alone: a pipe gives 600 ticks, anything
                    // else its registry fuel value. If that value is 0, isWorking stays false and
                    // nothing is consumed.
                    this.injectorWorkTime = getItemWorkTime(this.inventory.get(0));
                    this.currentItemWorkTime = this.injectorWorkTime;
                    if(this.isWorking()){
                        changed = true;

                        // Each filled ingredient slot loses one item; a stack that reaches zero is
                        // replaced by its item's container item.
                        if(!this.inventory.get(0).func_190926_b()){
                            this.inventory.get(0).func_190920_e(this.inventory.get(0).func_190916_E() - 1);


                            if(this.inventory.get(0).func_190916_E() == 0){
                                this.inventory.set(0, this.inventory.get(0).func_77973_b().getContainerItem((ItemStack) this.inventory.get(0)));
                            }
                        }
                        if(!this.inventory.get(1).func_190926_b()){
                            this.inventory.get(1).func_190920_e(this.inventory.get(1).func_190916_E() - 1);


                            if(this.inventory.get(1).func_190916_E() == 0){
                                this.inventory.set(1, this.inventory.get(1).func_77973_b().getContainerItem((ItemStack) this.inventory.get(1)));
                            }
                        }
                        if(!this.inventory.get(2).func_190926_b()){
                            this.inventory.get(2).func_190920_e(this.inventory.get(2).func_190916_E() - 1);


                            if(this.inventory.get(2).func_190916_E() == 0){
                                this.inventory.set(2, this.inventory.get(2).func_77973_b().getContainerItem((ItemStack) this.inventory.get(2)));
                            }
                        }
                    }

                }

                // Progress advances only while working and while the result still fits; otherwise
                // the else branch drops it to 0.
                if(this.isWorking() && this.canBeRedstoned()){
                    ++this.workTime;
                    // With totalWorkTime 200, progress moving from 199 to 200 resets it to 0 and
                    // converts one input item.
                    if(this.workTime == this.totalWorkTime){
                        this.workTime = 0;
                        // Re-read from the current input so the next item has a target.
                        this.totalWorkTime = this.getWorkTime(this.inventory.get(3));
                        this.redstoneItem();
                        changed = true;
                    }
                }else{
                    this.workTime = 0;
                }

            }else if(!this.isWorking() && this.workTime > 0){
                // When idle and not fully supplied, progress decays by 2 per tick, clamped to
                // 0..totalWorkTime: 5, then 3, then 1, then 0.
                this.workTime = MathHelper.func_76125_a(this.workTime - 2, 0, this.totalWorkTime);
            }

            if(wasWorking != this.isWorking()){
                changed = true;
                // Switches the block at this position to match the new working state.
                InjectorMachine.setState(this.isWorking(), this.field_145850_b, this.field_174879_c);
            }
        }

        if(changed){
            // Marks the entity dirty so the changed slots and counters get saved.
            this.func_70296_d();

        }
    }

    /**
     * Returns the custom name when one is set, otherwise the translation key.
     */
    public String func_70005_c_(){return this.func_145818_k_() ? this.customName : "container.waterfreefarming:injector_machine_tile_entity";
    }

    public boolean func_145818_k_(){
        // An empty string counts as no custom name.
        return this.customName != null && !this.customName.equals("");
    }

    public int func_70302_i_(){
        return this.inventory.size();
    }

    public ItemStack func_70301_a(int index){
        // An out-of-range index returns null rather than an empty stack.
        return index >= 0 && index < this.func_70302_i_() ? this.inventory.get(index) : null;
    }

    public ItemStack func_70298_a(int index, int count)
    {
        // Splits up to count items off the slot using the library helper.
        return ItemStackHelper.func_188382_a(this.inventory, index, count);
    }

    public ItemStack func_70304_b(int index)
    {
        // Removes the slot's whole stack and returns it, using the library helper.
        return ItemStackHelper.func_188383_a(this.inventory, index);
    }

    public void func_70299_a(int index, ItemStack stack)
    {
        // Compared against the old stack before it is overwritten; true only when both the item
        // and the tag match.
        boolean sameStack = stack != null && stack.func_77969_a(this.inventory.get(index)) && ItemStack.func_77970_a(stack, this.inventory.get(index));
        this.inventory.set(index, stack);

        // The stack object just stored is capped in place, so the slot itself never holds more
        // than 64.
        if (stack != null && stack.func_190916_E() > this.func_70297_j_())
        {
            stack.func_190920_e(this.func_70297_j_());
        }


        // A different item in the input slot restarts progress (target 200, progress 0); putting
        // back a matching stack keeps the progress.
        if (index == 3 && !sameStack)
        {
            this.totalWorkTime = this.getWorkTime(stack);
            this.workTime = 0;
            this.func_70296_d();
        }
    }

    /**
     * Returns the maximum stack size for an inventory slot.
     */
    public int func_70297_j_(){
        return 64;
    }

    public boolean func_70300_a(EntityPlayer player){
        // Usable only while this entity is still the one at its position and the player is within
        // a squared distance of 64 (8 blocks) of the block centre.
        return this.field_145850_b.func_175625_s(this.field_174879_c) != this ? false : player.func_70092_e((double)this.field_174879_c.func_177958_n() + 0.5D, (double)this.field_174879_c.func_177956_o() + 0.5D, (double)this.field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }

    public void func_174889_b(EntityPlayer player){

    }

    public void func_174886_c(EntityPlayer player){

    }


    /**
     * The output slot never accepts items and slot 3 accepts anything. Slots 0, 1 and 2 each need
     * one specific item that also has a positive work time.
     */
    public boolean func_94041_b(int index, ItemStack stack){
        if(index == 4){
            return false;
        }else if(index > 2){
            return true;
        }else if(index == 0){
            return isItemIngredient(stack) && stack.func_77973_b() == ModItems.pipe;
        }else if(index == 1){
            return isItemIngredient(stack) && stack.func_77973_b() == ModItems.detector;
        }else if(index == 2){
            return isItemIngredient(stack) && stack.func_77973_b() == Items.field_151137_ax;
        }

        ItemStack secondSlotStack = (ItemStack) this.inventory.get(1);
        return isItemIngredient(stack) || SlotFertilizerIngredient.isBucket(stack) && (secondSlotStack == null || secondSlotStack.func_77973_b() != Items.field_151133_ar);
    }

    /**
     * Ids 0-3 map to the four counters, in the same order as func_174885_b; func_174890_g reports
     * 4 fields.
     */
    public int func_174887_a_(int id){
        switch(id){
            case 0:
                return this.injectorWorkTime;
            case 1:
                return this.currentItemWorkTime;
            case 2:
                return this.workTime;
            case 3:
                return this.totalWorkTime;
            default:
                return 0;
        }
    }

    /**
     * Mirrors the getter's ids; any other id is ignored.
     */
    public void func_174885_b(int id, int value){
        switch(id){
            case 0:
                this.injectorWorkTime = value;
                break;
            case 1:
                this.currentItemWorkTime = value;
                break;
            case 2:
                this.workTime = value;
                break;
            case 3:
                this.totalWorkTime = value;
        }
    }

    public int func_174890_g(){
        return 4;
    }

    public void func_145839_a(NBTTagCompound compound){
        super.func_145839_a(compound);
        // Slots are reset to empty before reading, so slots missing from the tag end up empty.
        this.inventory = NonNullList.<ItemStack>func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(compound, this.inventory);
        this.injectorWorkTime = compound.func_74762_e("WorkingTime");
        this.workTime = compound.func_74762_e("WorkTime");
        this.totalWorkTime = compound.func_74762_e("WorkTimeTotal");
        // This value is not saved. It is recomputed from whatever item is in slot 0 now, not from
        // the item that started the period.
        this.currentItemWorkTime = getItemWorkTime(this.inventory.get(0));

        // Tag type 8 is the NBT string type, so a tag of another type is ignored.
        if (compound.func_150297_b("CustomName", 8)){
            this.customName = compound.func_74779_i("CustomName");
        }

    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        // Writes the same keys that func_145839_a reads; currentItemWorkTime is left out because
        // loading derives it.
        super.func_189515_b(compound);
        compound.func_74768_a("WorkingTime", this.injectorWorkTime);
        compound.func_74768_a("WorkTime", this.workTime);
        compound.func_74768_a("WorkTimeTotal", this.totalWorkTime);
        ItemStackHelper.func_191282_a(compound, this.inventory);

        if(this.func_145818_k_()){
            compound.func_74778_a("CustomName", this.customName);
        }
        return compound;
    }

    public void func_174888_l(){
        // Empties every slot but leaves all four counters as they are.
        for(int i = 0; i < this.inventory.size(); i++){
            this.inventory.set(i, ItemStack.field_190927_a);
        }
    }

    public boolean isWorking(){
        return this.injectorWorkTime > 0;
    }

    /**
     * Client-side check that reads field id 0 through any inventory, such as one backed by synced
     * container values.
     */
    @SideOnly(Side.CLIENT)
    public static boolean isWorking(IInventory inventory){
        return inventory.func_174887_a_(0) > 0;
    }

    /**
     * Returns 200 for every stack, including an empty one.
     */
    public int getWorkTime(ItemStack stack){
        return 200;
    }

    /**
     * Checks whether the recipe fits. If output holds 60 of the result item, a result of 4 gives
     * 64 and passes, while a result of 5 gives 65 and fails. The combined count must also stay
     * within the item's own maximum stack size.
     */
    private boolean canBeRedstoned(){
        if(((ItemStack) this.inventory.get(3)).func_190926_b()){
            return false;
        }else{
            ItemStack recipeResult = InjectorRecipes.instance().getWorkingResult((ItemStack) this.inventory.get(3));
            if(recipeResult == null){
                return false;
            }else if(((ItemStack) this.inventory.get(4)).func_190926_b()){
                return true;
            }else if(!((ItemStack) this.inventory.get(4)).func_77969_a(recipeResult)){
                return false;
            }else{
                int combinedCount = ((ItemStack) this.inventory.get(4)).func_190916_E() + recipeResult.func_190916_E();
                return combinedCount <= this.func_70297_j_() && combinedCount <= ((ItemStack) this.inventory.get(4)).func_77976_d();
            }
        }

    }

    /**
     * Re-checks the fit first, so nothing happens when the output cannot take the result.
     */
    public void redstoneItem(){
        if(this.canBeRedstoned()){
            ItemStack inputStack = (ItemStack) this.inventory.get(3);
            ItemStack recipeResult = InjectorRecipes.instance().getWorkingResult(inputStack);
            ItemStack outputStack = (ItemStack) this.inventory.get(4);
            if(outputStack.func_190926_b()){
                // Stores a copy, so the recipe's own stack is not placed in the slot.
                this.inventory.set(4, recipeResult.func_77946_l());
            }else if(outputStack.func_77973_b() == recipeResult.func_77973_b()){
                // Grows the existing output stack by the result's count.
                outputStack.func_190917_f(recipeResult.func_190916_E());
            }

            // One input item is consumed for each result produced.
            inputStack.func_190918_g(1);
        }
    }

    /**
     * Returns 600 ticks for each of the three mod ingredient items and the registry fuel value for
     * anything else; null gives 0.
     */
    public static int getItemWorkTime(ItemStack stack){
        if(stack == null)return 0;
        else{
            Item item = stack.func_77973_b();
            if(item == ModItems.detector){
                return 600;
            }else if(item == ModItems.pipe){
                return 600;
            }else if(item == Items.field_151137_ax){
                return 600;
            }else{
                return GameRegistry.getFuelValue(stack);
            }

        }
    }

    public static boolean isItemIngredient(ItemStack stack){
        // Any item with a positive fuel value passes here as well; func_94041_b adds the per-slot
        // item checks.
        return getItemWorkTime(stack) > 0;
    }

    public static boolean isItemIngredientForFirstSlot(ItemStack stack){
        return stack.func_77973_b() == ModItems.pipe;
    }

    public static boolean isItemIngredientForSecondSlot(ItemStack stack){
        return stack.func_77973_b() == ModItems.detector;
    }

    public static boolean isItemIngredientForThirdSlot(ItemStack stack){
        return stack.func_77973_b() == Items.field_151137_ax;
    }

    /**
     * Down gives the bottom slots, up gives the top slots, and every horizontal face gives the
     * side slot.
     */
    public int[] func_180463_a(EnumFacing side){
        return side == EnumFacing.DOWN ? SLOTS_BOTTOM : (side == EnumFacing.UP ? SLOTS_TOP : SLOTS_SIDES);
    }

    public boolean func_180462_a(int index, ItemStack itemStackIn, EnumFacing direction){
        // Insertion from any face follows the same rules as func_94041_b.
        return this.func_94041_b(index, itemStackIn);
    }

    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction){
        // Only slot 3, extracted from below, is limited to two specific items; every other
        // extraction is allowed.
        if(direction == EnumFacing.DOWN && index == 3){
            Item item = stack.func_77973_b();
            if(item != Items.field_151131_as && item != Items.field_151133_ar){
                return false;
            }
        }

        return true;
    }

    public String func_174875_k(){
        return "INJECTOR_GUI";
    }

    public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer playerIn){

        // Each call builds a new container bound to this entity and the player's inventory.
        return new InjectorMachineContainer(playerInventory, this);
    }


    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState){
        if(oldState.func_177230_c() != newState.func_177230_c()){
            return false;
        }
        return true;
    }

    /**
     * The handlers are built once per entity. The west wrapper serves all horizontal faces, since
     * they share SLOTS_SIDES.
     */
    IItemHandler handlerTop = new SidedInvWrapper(this, EnumFacing.UP);
    IItemHandler handlerBottom = new SidedInvWrapper(this, EnumFacing.DOWN);
    IItemHandler handlerSide = new SidedInvWrapper(this, EnumFacing.WEST);

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing)
    {
        // A null facing or any other capability falls through to the superclass.
        if (facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            if (facing == EnumFacing.DOWN)
                return (T) handlerBottom;
            else if (facing == EnumFacing.UP)
                return (T) handlerTop;
            else
                return (T) handlerSide;
        return super.getCapability(capability, facing);
    }

    @Override
    public boolean func_191420_l(){
        // Reports empty only when every one of the five slots is empty.
        for(ItemStack itemstack : this.inventory){
            if(!itemstack.func_190926_b()){
                return false;
            }
        }
        return true;
    }
}
