// Stand-in for Minecraft's PlayerEntity: inventory, held item, facing, open container and unlocked recipes.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final Set<ResourceLocation> unlockedRecipes = new HashSet<>();
    @Nullable
    public Container openContainer;
    public boolean sneaking;
    private final Direction facing = Direction.NORTH;
    private ItemStack offHand = ItemStack.field_190927_a;

    public PlayerEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public ItemStack getHeldItem(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.func_70301_a(field_71071_by.currentItem) : offHand;
    }

    public void setHeldItem(Hand hand, ItemStack stack) {
        if (hand == Hand.MAIN_HAND) field_71071_by.func_70299_a(field_71071_by.currentItem, stack);
        else offHand = stack;
    }

    public Direction getHorizontalFacing() {
        // Always north in this stub, whereas the game's player faces the direction of its yaw.
        return facing;
    }

    public void func_195065_a(Collection<IRecipe<?>> recipes) {
        recipes.forEach(r -> unlockedRecipes.add(r.func_199560_c()));
    }
}
