// Stand-in for Forge's ForgeRegistries: the five registries the mod fills, each a map by name that refuses duplicates.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Five insertion-ordered maps keyed by registry name, which reject unnamed or duplicate entries.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES = new Registry<>();
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = new Registry<>();
    public static final IForgeRegistry<IRecipeSerializer<?>> RECIPE_SERIALIZERS = new Registry<>();

    private static class Registry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        public void register(V value) {
            ResourceLocation name = value.getRegistryName();
            if (name == null) throw new IllegalArgumentException("No registry name: " + value);
            if (entries.putIfAbsent(name, value) != null) throw new IllegalArgumentException("Duplicate registry name: " + name);
            if (value instanceof BlockItem) Item.BLOCK_TO_ITEM.put(((BlockItem) value).getBlock(), (Item) value);
        }

        public V getValue(ResourceLocation key) {
            // Unknown names give null here, unlike Forge's block and item registries, which return
            // their air default.
            return entries.get(key);
        }

        public Collection<V> getValues() {
            return Collections.unmodifiableCollection(entries.values());
        }
    }
}
