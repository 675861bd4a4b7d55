/*
 * Checks what loading the mod through the test host leaves behind. It counts the registered
 * entries under the mod's namespace and checks that the holder fields hold the objects the
 * registries return. It also checks that the client proxy and the three screen factories are in
 * place, and which items join the mod's item group. HostTest loads the mod once per test class,
 * before any test runs, so this single test sees the state after that load.
 */
package com.elsanix.waterfreefarming;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.items.ModItems;
import com.elsanix.waterfreefarming.setup.ClientProxy;

import net.minecraft.client.gui.ScreenManager;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

// Forge loading the mod registers its content, fills its holders and runs its setup.
class LoadingTest extends HostTest {

    @Test
    void loadingRegistersContentFillsHoldersAndSetsUpScreens() throws Exception {
        // Only entries whose registry name uses the mod's namespace are counted, so vanilla
        // content never shifts these numbers. Adding or removing a block, item, tile entity,
        // container or serializer does.
        assertEquals(11, countMod(ForgeRegistries.BLOCKS));
        assertEquals(15, countMod(ForgeRegistries.ITEMS));
        assertEquals(3, countMod(ForgeRegistries.TILE_ENTITIES));
        assertEquals(3, countMod(ForgeRegistries.CONTAINERS));
        assertEquals(2, countMod(ForgeRegistries.RECIPE_SERIALIZERS));

        // Every public field of ModBlocks must be filled after loading, and the field name is the
        // failure message.
        for (Field f : ModBlocks.class.getFields()) assertNotNull(f.get(null), f.getName());
        assertSame(ForgeRegistries.BLOCKS.getValue(id("fertilize_machine")), ModBlocks.FERTILIZE_MACHINE);
        assertSame(ForgeRegistries.TILE_ENTITIES.getValue(id("controller")), ModBlocks.CONTROLLER_TILE_ENTITY);
        assertSame(ForgeRegistries.CONTAINERS.getValue(id("injector_machine")), ModBlocks.INJECTOR_MACHINE_CONTAINER);
        assertSame(ForgeRegistries.ITEMS.getValue(id("detector")), ModItems.DETECTOR);
        assertSame(ForgeRegistries.ITEMS.getValue(id("pipe")), ModItems.PIPE);
        assertSame(ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("fertilizing")), WaterfreeFarming.FERTILIZING);
        assertSame(ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("injecting")), WaterfreeFarming.INJECTING);

        // Each of the three container types needs a registered screen factory, or opening its
        // window would have no screen to show.
        assertInstanceOf(ClientProxy.class, WaterfreeFarming.proxy);
        for (ContainerType<?> type : new ContainerType<?>[] {ModBlocks.FERTILIZE_MACHINE_CONTAINER, ModBlocks.INJECTOR_MACHINE_CONTAINER, ModBlocks.CONTROLLER_CONTAINER}) {
            assertNotNull(ScreenManager.getFactory(type), type.getRegistryName().toString());
        }

        // The item group's icon is the fertilize machine's block item.
        assertSame(ModBlocks.FERTILIZE_MACHINE.func_199767_j(), WaterfreeFarming.setup.itemGroup.getIcon().func_77973_b());
        assertSame(WaterfreeFarming.setup.itemGroup, ForgeRegistries.ITEMS.getValue(id("clay_hoe")).getGroup());
        assertSame(WaterfreeFarming.setup.itemGroup, ModBlocks.CONTROLLER_FERTILIZED_SAND.func_199767_j().getGroup());
        // The three tilled variants still get a block item under the same name, but those items
        // carry no group, unlike clay_hoe and the controller sand item.
        for (String tilled : new String[] {"fertilized_dirt_tilled", "redstone_fertilized_dirt_tilled", "controller_fertilized_dirt_tilled"}) {
            Item item = ForgeRegistries.ITEMS.getValue(id(tilled));
            assertSame(ForgeRegistries.BLOCKS.getValue(id(tilled)).func_199767_j(), item);
            assertNull(item.getGroup(), tilled);
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(WaterfreeFarming.MODID, path);
    }

    /**
     * Counts the values of any registry whose names fall under the mod's namespace. The generic
     * bound lets one helper serve every registry above.
     */
    private static <T extends IForgeRegistryEntry<T>> long countMod(IForgeRegistry<T> registry) {
        return registry.getValues().stream().filter(v -> v.getRegistryName().getNamespace().equals(WaterfreeFarming.MODID)).count();
    }
}
