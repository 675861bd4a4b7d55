/*
 * Entry point of the mod: it picks a side-specific proxy, hooks common setup onto the mod event
 * bus, and uses a nested mod-bus subscriber to register every block, item, tile entity type,
 * container type and recipe serializer under the mod id. Registry events fire per registry type,
 * and Forge fires the block event before the item event, which is why the item handler can wrap
 * the ModBlocks blocks in BlockItems. The two static serializer fields at the end are filled by
 * Forge from the registry names used in registerRecipeSerializers.
 */
package com.elsanix.waterfreefarming;

import com.elsanix.waterfreefarming.blocks.ControllerFertilizedDirt;
import com.elsanix.waterfreefarming.blocks.ControllerFertilizedDirtTilled;
import com.elsanix.waterfreefarming.blocks.ControllerFertilizedSand;
import com.elsanix.waterfreefarming.blocks.FertilizeMachine;
import com.elsanix.waterfreefarming.blocks.FertilizedDirt;
import com.elsanix.waterfreefarming.blocks.FertilizedDirtTilled;
import com.elsanix.waterfreefarming.blocks.FertilizedSand;
import com.elsanix.waterfreefarming.blocks.InjectorMachine;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.blocks.RedstoneFertilizedDirt;
import com.elsanix.waterfreefarming.blocks.RedstoneFertilizedDirtTilled;
import com.elsanix.waterfreefarming.blocks.RedstoneFertilizedSand;
import com.elsanix.waterfreefarming.crafting.AbstractFertilizerRecipe;
import com.elsanix.waterfreefarming.crafting.AbstractInjectorRecipe;
import com.elsanix.waterfreefarming.crafting.FertilizerRecipe;
import com.elsanix.waterfreefarming.crafting.InjectorRecipe;
import com.elsanix.waterfreefarming.gui.container.ControllerContainer;
import com.elsanix.waterfreefarming.gui.container.FertilizeMachineContainer;
import com.elsanix.waterfreefarming.gui.container.InjectorMachineContainer;
import com.elsanix.waterfreefarming.items.ClayHoe;
import com.elsanix.waterfreefarming.setup.ClientProxy;
import com.elsanix.waterfreefarming.setup.IProxy;
import com.elsanix.waterfreefarming.setup.ModSetup;
import com.elsanix.waterfreefarming.setup.ServerProxy;
import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;
import com.elsanix.waterfreefarming.tileentity.FertilizeMachineTileEntity;
import com.elsanix.waterfreefarming.tileentity.InjectorMachineTileEntity;

import net.minecraft.block.Block;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

@Mod(WaterfreeFarming.MODID)
public class WaterfreeFarming
{
    /**
     * Namespace for every unprefixed registry name below and for the ObjectHolder paths, so
     * changing it would break those lookups.
     */
    public static final String MODID = "waterfreefarming";

    /**
     * Chosen once, during class initialisation: ClientProxy on the physical client, ServerProxy on
     * a dedicated server. The nested suppliers keep the unused proxy class from being loaded on
     * the wrong side.
     */
    public static IProxy proxy = DistExecutor.runForDist(() -> () -> new ClientProxy(), () -> () -> new ServerProxy());
    /**
     * Shared by the common setup and by onItemsRegistry, which reads its itemGroup.
     */
    public static ModSetup setup = new ModSetup();

    public WaterfreeFarming() {
        // Only the common setup listener is added here; the registry handlers are picked up
        // through the EventBusSubscriber annotation instead.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    /**
     * Runs the shared setup before the side-specific proxy init.
     */
    private void setup(final FMLCommonSetupEvent event)
    {
        setup.init();
        proxy.init();
    }

    /**
     * Static handlers on the MOD bus; each receives the event for one registry type and registers
     * its objects there.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents {
        @SubscribeEvent
        public static void onBlocksRegistry(final RegistryEvent.Register<Block> event) {
            // Each block instance is registered with no name set here, so its registry name is
            // expected to be set by its own class.
            event.getRegistry().register(new FertilizedDirt());
            event.getRegistry().register(new FertilizedDirtTilled());
            event.getRegistry().register(new FertilizedSand());
            event.getRegistry().register(new RedstoneFertilizedDirt());
            event.getRegistry().register(new RedstoneFertilizedDirtTilled());
            event.getRegistry().register(new RedstoneFertilizedSand());
            event.getRegistry().register(new ControllerFertilizedDirt());
            event.getRegistry().register(new ControllerFertilizedDirtTilled());
            event.getRegistry().register(new ControllerFertilizedSand());
            event.getRegistry().register(new FertilizeMachine());
            event.getRegistry().register(new InjectorMachine());
        }

        @SubscribeEvent
        public static void onItemsRegistry(RegistryEvent.Register<Item> event) {
            // Items built with these properties carry setup.itemGroup; the no-group properties
            // below do not.
            Item.Properties itemProperties = new Item.Properties().func_200916_a(setup.itemGroup);
            Item.Properties itemPropertiesNoGroup = new Item.Properties();

            event.getRegistry().register(new BlockItem(ModBlocks.FERTILIZED_DIRT, itemProperties).setRegistryName("fertilized_dirt"));
            // Every tilled variant uses the properties without setup.itemGroup, unlike the
            // untilled and sand blocks.
            event.getRegistry().register(new BlockItem(ModBlocks.FERTILIZED_DIRT_TILLED, itemPropertiesNoGroup).setRegistryName("fertilized_dirt_tilled"));
            event.getRegistry().register(new BlockItem(ModBlocks.REDSTONE_FERTILIZED_DIRT, itemProperties).setRegistryName("redstone_fertilized_dirt"));
            event.getRegistry().register(new BlockItem(ModBlocks.REDSTONE_FERTILIZED_DIRT_TILLED, itemPropertiesNoGroup).setRegistryName("redstone_fertilized_dirt_tilled"));
            event.getRegistry().register(new BlockItem(ModBlocks.CONTROLLER_FERTILIZED_DIRT, itemProperties).setRegistryName("controller_fertilized_dirt"));
            event.getRegistry().register(new BlockItem(ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED, itemPropertiesNoGroup).setRegistryName("controller_fertilized_dirt_tilled"));
            event.getRegistry().register(new BlockItem(ModBlocks.FERTILIZED_SAND, itemProperties).setRegistryName("fertilized_sand"));
            event.getRegistry().register(new BlockItem(ModBlocks.REDSTONE_FERTILIZED_SAND, itemProperties).setRegistryName("redstone_fertilized_sand"));
            event.getRegistry().register(new BlockItem(ModBlocks.CONTROLLER_FERTILIZED_SAND, itemProperties).setRegistryName("controller_fertilized_sand"));
            event.getRegistry().register(new BlockItem(ModBlocks.FERTILIZE_MACHINE, itemProperties).setRegistryName("fertilize_machine"));
            event.getRegistry().register(new BlockItem(ModBlocks.INJECTOR_MACHINE, itemProperties).setRegistryName("injector_machine"));

            // -2.0f is handed straight to the ClayHoe constructor; its meaning lives in that
            // class.
            event.getRegistry().register(new ClayHoe(-2.0f));
            // These three are plain items with no behaviour of their own, only a registry name
            // under the mod id.
            event.getRegistry().register(new Item(itemProperties).setRegistryName("watertank_item"));
            event.getRegistry().register(new Item(itemProperties).setRegistryName("detector"));
            event.getRegistry().register(new Item(itemProperties).setRegistryName("pipe"));
        }

        @SubscribeEvent
        public static void onTileEntityRegistry(final RegistryEvent.Register<TileEntityType<?>> event) {
            // The block arguments list the blocks allowed to host this tile entity type, and the
            // builder result is then named under the mod id.
            event.getRegistry().register(TileEntityType.Builder.func_223042_a(FertilizeMachineTileEntity::new, ModBlocks.FERTILIZE_MACHINE).func_206865_a(null).setRegistryName("fertilize_machine"));
            event.getRegistry().register(TileEntityType.Builder.func_223042_a(InjectorMachineTileEntity::new, ModBlocks.INJECTOR_MACHINE).func_206865_a(null).setRegistryName("injector_machine"));
            // One tile entity type, named "controller", serves all three controller blocks.
            event.getRegistry().register(TileEntityType.Builder.func_223042_a(ControllerTileEntity::new, ModBlocks.CONTROLLER_FERTILIZED_DIRT, ModBlocks.CONTROLLER_FERTILIZED_SAND, ModBlocks.CONTROLLER_FERTILIZED_DIRT_TILLED).func_206865_a(null).setRegistryName("controller"));
        }

        @SubscribeEvent
        public static void onContainerRegistry(final RegistryEvent.Register<ContainerType<?>> event) {
            // The factory ignores the inv and data arguments and takes the player inventory from
            // proxy.getClientPlayer(), so it relies on running where the client proxy is active.
            event.getRegistry().register(IForgeContainerType.create((windowId, inv, data) -> new FertilizeMachineContainer(windowId,
                    proxy.getClientPlayer().field_71071_by)).setRegistryName("fertilize_machine"));
            // ControllerContainer is registered under the name "controller_fertilized_dirt" rather
            // than a generic controller name; that is the id the container type is found by.
            event.getRegistry().register(IForgeContainerType.create((windowId, inv, data) -> new ControllerContainer(windowId,
                    proxy.getClientPlayer().field_71071_by)).setRegistryName("controller_fertilized_dirt"));
            event.getRegistry().register(IForgeContainerType.create((windowId, inv, data) -> new InjectorMachineContainer(windowId,
                    proxy.getClientPlayer().field_71071_by)).setRegistryName("injector_machine"));
        }

        @SubscribeEvent
        public static void registerRecipeSerializers(RegistryEvent.Register<IRecipeSerializer<?>> event) {
            // Each serializer receives the recipe constructor it builds recipes with and the value
            // 200; the names "fertilizing" and "injecting" must match the ObjectHolder paths
            // below.
            event.getRegistry().register(new AbstractFertilizerRecipe.Serializer(FertilizerRecipe::new, 200).setRegistryName("fertilizing"));
            event.getRegistry().register(new AbstractInjectorRecipe.Serializer(InjectorRecipe::new, 200).setRegistryName("injecting"));
        }
    }

    /**
     * Stays null until Forge fills it from the serializer registered as "injecting", so it cannot
     * be used during class loading.
     */
    @ObjectHolder("waterfreefarming:injecting")
    public static AbstractInjectorRecipe.Serializer INJECTING;

    /**
     * Filled the same way from the serializer registered as "fertilizing".
     */
    @ObjectHolder("waterfreefarming:fertilizing")
    public static AbstractFertilizerRecipe.Serializer FERTILIZING;
}
