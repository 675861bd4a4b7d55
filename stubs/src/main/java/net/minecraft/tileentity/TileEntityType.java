// Stand-in for Minecraft's TileEntityType: the registry entry of a kind of tile entity (here the blocks make their
// tile entities themselves, through ITileEntityProvider).
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

import java.util.function.Supplier;

public class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>> {

    public static final class Builder<T extends TileEntity> {
        public static <T extends TileEntity> Builder<T> func_223042_a(Supplier<? extends T> factory, Block... blocks) {
            return new Builder<>();
        }

        // the argument is Minecraft's data fixer type, which the stand-in does not have
        public TileEntityType<T> func_206865_a(Object dataFixerType) {
            return new TileEntityType<>();
        }
    }
}
