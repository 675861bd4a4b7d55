// Stand-in for Minecraft's TileEntity: the data of one block, with its world, position, NBT and capabilities.
package net.minecraft.tileentity;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import javax.annotation.Nullable;

public abstract class TileEntity {
    private final TileEntityType<?> type;
    protected World field_145850_b;
    protected BlockPos field_174879_c = new BlockPos(0, 0, 0);
    protected boolean field_145846_f;

    public TileEntity(TileEntityType<?> type) {
        this.type = type;
    }

    public void setWorldAndPos(World world, BlockPos pos) {
        this.field_145850_b = world;
        this.field_174879_c = pos;
        this.field_145846_f = false;
    }

    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    public boolean isRemoved() {
        return field_145846_f;
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    /**
     * Minecraft also marks the chunk for saving and skips the comparator update for air; this stub
     * only sends that update.
     */
    public void func_70296_d() {
        if (field_145850_b != null) {
            field_145850_b.func_175666_e(field_174879_c, field_145850_b.func_180495_p(field_174879_c).func_177230_c());
        }
    }

    public void func_145839_a(CompoundNBT compound) {
        field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_74778_a("id", type.getRegistryName().toString());
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        return compound;
    }

    /**
     * Forge answers from attached capability providers; this stub always gives empty.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        return LazyOptional.empty();
    }
}
