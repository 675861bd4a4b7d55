/*
 * Builds one shared instance of each of sixteen blocks as static fields and registers them through
 * two Forge registry event handlers. registerBlocks first gives each block a registry name and
 * passes that name's string to func_149663_c, then registers all sixteen in one call.
 * registerItemBlocks wraps each block in a fresh ItemBlock, copies the block's registry name onto
 * it, registers it and records it in ITEM_BLOCKS, then registers four tile entity classes under
 * fixed ids. The item handler depends on the block handler having run first, because it reads
 * registry names that only registerBlocks assigns.
 */
package com.elsanix.waterfreefarming.blocks;

import com.google.common.base.Preconditions;
import com.elsanix.waterfreefarming.WaterfreeCreativeTab;
import com.elsanix.waterfreefarming.tileentity.ControllerDirtTileEntity;
import com.elsanix.waterfreefarming.tileentity.FarmelementTileEntity;
import com.elsanix.waterfreefarming.tileentity.FertilizeMachineTileEntity;
import com.elsanix.waterfreefarming.tileentity.InjectorMachineTileEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Ties the static fields of this class to the waterfreefarming namespace for Forge's object-holder
 * lookup.
 */
@GameRegistry.ObjectHolder("waterfreefarming")
public final class ModBlocks {

    /**
     * Each block is created once, when this class is first loaded, and both registration handlers
     * reuse that same instance; a paired ItemBlock field is built alongside each block.
     */
    public static final FertilizedDirt fertilizedDirt = new FertilizedDirt(Material.field_151578_c);
    public static ItemBlock fertilizedDirtItem = new ItemBlock(fertilizedDirt);

    /**
     * The redstone dirt exists as two instances of one class, told apart only by the boolean
     * passed in: false here, and true for the active variant below.
     */
    public static final RedstoneFertilizedDirt redstoneFertilizedDirt = new RedstoneFertilizedDirt(Material.field_151578_c, false);
    public static ItemBlock redstoneFertilizedDirtItem = new ItemBlock(redstoneFertilizedDirt);

    public static final RedstoneFertilizedDirt activeRedstoneFertilizedDirt = new RedstoneFertilizedDirt(Material.field_151578_c, true);
    public static ItemBlock activeRedstoneFertilizedDirtItem = new ItemBlock(activeRedstoneFertilizedDirt);

    public static final ControllerFertilizedDirt controllerFertilizedDirt = new ControllerFertilizedDirt(Material.field_151578_c);
    public static ItemBlock controllerFertilizedDirtItem = new ItemBlock(controllerFertilizedDirt);

    /**
     * The idle and working machine variants differ only in their constructor arguments: false with
     * 0f here, and true with 10f/16f (0.625) for the working one. The injector machine pair below
     * follows the same pattern.
     */
    public static FertilizeMachine fertilizeMachine = new FertilizeMachine(false, 0f);
    public static ItemBlock fertilizeMachineItem = new ItemBlock(fertilizeMachine);

    public static FertilizeMachine working_fertilizeMachine = new FertilizeMachine(true, 10f/16f);
    public static ItemBlock working_fertilizeMachineItem = new ItemBlock(working_fertilizeMachine);

    public static InjectorMachine injectorMachine = new InjectorMachine(false, 0f);
    public static ItemBlock injectorMachineItem = new ItemBlock(injectorMachine);

    public static InjectorMachine working_injectorMachine = new InjectorMachine(true, 10f/16f);
    public static ItemBlock working_injectorMachineItem = new ItemBlock(working_injectorMachine);

    public static TilledFertilizedDirt tilledFertilizedDirt = new TilledFertilizedDirt(Material.field_151578_c);
    public static ItemBlock tilledFertilizedDirtItem = new ItemBlock(tilledFertilizedDirt);

    public static RedstoneTilledFertilizedDirt redstoneTilledFertilizedDirt = new RedstoneTilledFertilizedDirt(Material.field_151578_c);
    public static ItemBlock redstoneTilledFertilizedDirtItem = new ItemBlock(redstoneTilledFertilizedDirt);

    public static RedstoneTilledFertilizedDirt activeRedstoneTilledFertilizedDirt = new RedstoneTilledFertilizedDirt(Material.field_151578_c);
    public static ItemBlock activeRedstoneTilledFertilizedDirtItem = new ItemBlock(activeRedstoneTilledFertilizedDirt);

    public static ControllerTilledFertilizedDirt controllerTilledFertilizedDirt = new ControllerTilledFertilizedDirt(Material.field_151578_c);
    public static ItemBlock controllerTilledFertilizedDirtItem = new ItemBlock(controllerTilledFertilizedDirt);

    /**
     * The sand blocks use Material.field_151595_p, where every dirt block above uses
     * Material.field_151578_c.
     */
    public static ControllerSand controllerSand = new ControllerSand(Material.field_151595_p);
    public static ItemBlock controllerSandItem = new ItemBlock(controllerSand);

    public static FertilizedSand fertilizedSand = new FertilizedSand(Material.field_151595_p);
    public static ItemBlock fertilizedSandItem = new ItemBlock(fertilizedSand);

    public static RedstoneFertilizedSand redstoneFertilizedSand = new RedstoneFertilizedSand(Material.field_151595_p, false);
    public static ItemBlock redstoneFertilizedSandItem = new ItemBlock(redstoneFertilizedSand);

    public static RedstoneFertilizedSand activeRedstoneFertilizedSand = new RedstoneFertilizedSand(Material.field_151595_p, true);
    public static ItemBlock activeRedstoneFertilizedSandItem = new ItemBlock(activeRedstoneFertilizedSand);

    @Mod.EventBusSubscriber(modid = "waterfreefarming")
    public static class RegistrationHandler {

        /**
         * Item blocks registered by this mod
         */
        public static final Set<ItemBlock> ITEM_BLOCKS = new HashSet<>();

        /**
         * Register this mod's {@link Block}s.
         *
         * @param event The event
         */
        @SubscribeEvent
        public static void registerBlocks(final RegistryEvent.Register<Block> event) {
            final IForgeRegistry<Block> registry = event.getRegistry();


            // Only the idle machine variants are given WaterfreeCreativeTab.tabMyMod here; the
            // working variants are not passed it, and FertilizedDirt passes it in its own
            // constructor.
            fertilizeMachine.func_149647_a(WaterfreeCreativeTab.tabMyMod);
            injectorMachine.func_149647_a(WaterfreeCreativeTab.tabMyMod);


            // Names must be set before registerAll below and before registerItemBlocks runs,
            // because that handler copies each block's registry name onto its item and fails in
            // checkNotNull if a name is missing. Each full name string is then passed to
            // func_149663_c, so for fertilizedDirt this call comes after the one with
            // "fertilized_dirt" made in its constructor.
            fertilizedDirt.setRegistryName("fertilized_dirt");
            fertilizedDirt.func_149663_c(fertilizedDirt.getRegistryName().toString());
            redstoneFertilizedDirt.setRegistryName("redstone_fertilized_dirt");
            redstoneFertilizedDirt.func_149663_c(redstoneFertilizedDirt.getRegistryName().toString());
            activeRedstoneFertilizedDirt.setRegistryName("active_redstone_fertilized_dirt");
            activeRedstoneFertilizedDirt.func_149663_c(activeRedstoneFertilizedDirt.getRegistryName().toString());
            controllerFertilizedDirt.setRegistryName("controller_fertilized_dirt");
            controllerFertilizedDirt.func_149663_c(controllerFertilizedDirt.getRegistryName().toString());

            tilledFertilizedDirt.setRegistryName("tilled_fertilized_dirt");
            tilledFertilizedDirt.func_149663_c(tilledFertilizedDirt.getRegistryName().toString());
            redstoneTilledFertilizedDirt.setRegistryName("redstone_tilled_fertilized_dirt");
            redstoneTilledFertilizedDirt.func_149663_c(redstoneTilledFertilizedDirt.getRegistryName().toString());
            activeRedstoneTilledFertilizedDirt.setRegistryName("active_redstone_tilled_fertilized_dirt");
            activeRedstoneTilledFertilizedDirt.func_149663_c(activeRedstoneTilledFertilizedDirt.getRegistryName().toString());
            controllerTilledFertilizedDirt.setRegistryName("controller_tilled_fertilized_dirt");
            controllerTilledFertilizedDirt.func_149663_c(controllerTilledFertilizedDirt.getRegistryName().toString());

            fertilizeMachine.setRegistryName("fertilize_machine");
            fertilizeMachine.func_149663_c(fertilizeMachine.getRegistryName().toString());
            working_fertilizeMachine.setRegistryName("working_fertilize_machine");
            working_fertilizeMachine.func_149663_c(working_fertilizeMachine.getRegistryName().toString());

            injectorMachine.setRegistryName("injector_machine");
            injectorMachine.func_149663_c(injectorMachine.getRegistryName().toString());
            working_injectorMachine.setRegistryName("working_injector_machine");
            working_injectorMachine.func_149663_c(working_injectorMachine.getRegistryName().toString());


            fertilizedSand.setRegistryName("fertilized_sand");
            fertilizedSand.func_149663_c(fertilizedSand.getRegistryName().toString());
            redstoneFertilizedSand.setRegistryName("redstone_fertilized_sand");
            redstoneFertilizedSand.func_149663_c(redstoneFertilizedSand.getRegistryName().toString());
            activeRedstoneFertilizedSand.setRegistryName("active_redstone_fertilized_sand");
            activeRedstoneFertilizedSand.func_149663_c(activeRedstoneFertilizedSand.getRegistryName().toString());
            controllerSand.setRegistryName("controller_sand");
            controllerSand.func_149663_c(controllerSand.getRegistryName().toString());



            // The array lists the same sixteen blocks named above. A block added to the class must
            // also be added here and to the item array in registerItemBlocks, or it gets no
            // registry entry or no item.
            final Block[] blocks = new Block[]{
                    fertilizedDirt,
                    redstoneFertilizedDirt,
                    activeRedstoneFertilizedDirt,
                    controllerFertilizedDirt,
                    tilledFertilizedDirt,
                    redstoneTilledFertilizedDirt,
                    activeRedstoneTilledFertilizedDirt,
                    controllerTilledFertilizedDirt,
                    fertilizeMachine,
                    working_fertilizeMachine,
                    injectorMachine,
                    working_injectorMachine,
                    fertilizedSand,
                    redstoneFertilizedSand,
                    activeRedstoneFertilizedSand,
                    controllerSand
            };
            // Prints each block's registry name to standard output, one line per block, before
            // registration.
            for (int i = 0; i < blocks.length; i++) {
                System.out.println(blocks[i].getRegistryName());
            }

            // Registers all sixteen blocks in one call, in array order.
            registry.registerAll(blocks);



        }

        /**
         * Register this mod's {@link ItemBlock}s.
         *
         * @param event The event
         */
        @SubscribeEvent
        public static void registerItemBlocks(final RegistryEvent.Register<Item> event) {


            // Fresh ItemBlock instances are built here instead of reusing the static ...Item
            // fields, so the objects that are registered and stored in ITEM_BLOCKS are these new
            // ones.
            final ItemBlock[] items = new ItemBlock[]{
                    new ItemBlock(fertilizedDirt),
                    new ItemBlock(redstoneFertilizedDirt),
                    new ItemBlock(activeRedstoneFertilizedDirt),
                    new ItemBlock(controllerFertilizedDirt),
                    new ItemBlock(tilledFertilizedDirt),
                    new ItemBlock(redstoneTilledFertilizedDirt),
                    new ItemBlock(activeRedstoneTilledFertilizedDirt),
                    new ItemBlock(controllerTilledFertilizedDirt),
                    new ItemBlock(fertilizeMachine),
                    new ItemBlock(working_fertilizeMachine),
                    new ItemBlock(injectorMachine),
                    new ItemBlock(working_injectorMachine),
                    new ItemBlock(fertilizedSand),
                    new ItemBlock(redstoneFertilizedSand),
                    new ItemBlock(activeRedstoneFertilizedSand),
                    new ItemBlock(controllerSand)
            };

            // Unlike the block handler, this one takes the item registry from its own event, so
            // items are registered only when Forge fires the Item registry event.
            final IForgeRegistry<Item> registry = event.getRegistry();

            // Each item takes its registry name from the block it wraps, so an item always shares
            // its block's name. For example, the item wrapping fertilizedDirt gets the name set by
            // setRegistryName("fertilized_dirt").
            for (final ItemBlock item : items) {
                final Block block = item.func_179223_d();
                // Guava's checkNotNull throws a NullPointerException, with a message formatted
                // from the block, if that block's registry name was never set. This stops item
                // registration at that block.
                final ResourceLocation registryName = Preconditions.checkNotNull(block.getRegistryName(), "Block %s has null registry name", block);
                // setRegistryName returns the item itself, so the renamed item is the one handed
                // to the registry.
                registry.register(item.setRegistryName(registryName));
                // The item is added only after its register call returns, so if a later item
                // fails, ITEM_BLOCKS holds just the items processed before it.
                ITEM_BLOCKS.add(item);
            }

            // The four tile entity classes are registered from the item event handler rather than
            // the block handler, each under a fixed id prefixed with waterfreefarming.
            GameRegistry.registerTileEntity(FertilizeMachineTileEntity.class, "waterfreefarming:fertilize_machine_tile_entity");

            GameRegistry.registerTileEntity(ControllerDirtTileEntity.class, "waterfreefarming:controller_dirt_tile_entity");

            GameRegistry.registerTileEntity(InjectorMachineTileEntity.class, "waterfreefarming:injector_machine_tile_entity");

            GameRegistry.registerTileEntity(FarmelementTileEntity.class, "waterfreefarming:farmelement_tile_entity");
        }
    }
}
