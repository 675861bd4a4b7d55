/*
 * Holds static references to the mod's blocks, tile entity types and container types. After
 * registration, Forge's object-holder injection fills each one by looking up the annotated name in
 * the registry that matches the field's type. Other code reads these fields, and they stay null
 * until injection runs.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.gui.container.ControllerContainer;
import com.elsanix.waterfreefarming.gui.container.FertilizeMachineContainer;
import com.elsanix.waterfreefarming.gui.container.InjectorMachineContainer;
import com.elsanix.waterfreefarming.tileentity.ControllerTileEntity;
import com.elsanix.waterfreefarming.tileentity.FertilizeMachineTileEntity;
import com.elsanix.waterfreefarming.tileentity.InjectorMachineTileEntity;

import net.minecraft.inventory.container.ContainerType;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.registries.ObjectHolder;

public class ModBlocks {

    /**
     * Each id here must equal the registry name that the matching class sets, as FertilizedSand
     * sets fertilized_sand, and an unmatched id leaves the field null.
     */
    @ObjectHolder("waterfreefarming:fertilized_dirt")
    public static FertilizedDirt FERTILIZED_DIRT;

    @ObjectHolder("waterfreefarming:fertilized_dirt_tilled")
    public static FertilizedDirtTilled FERTILIZED_DIRT_TILLED;

    @ObjectHolder("waterfreefarming:fertilized_sand")
    public static FertilizedSand FERTILIZED_SAND;

    @ObjectHolder("waterfreefarming:redstone_fertilized_dirt")
    public static RedstoneFertilizedDirt REDSTONE_FERTILIZED_DIRT;

    @ObjectHolder("waterfreefarming:redstone_fertilized_dirt_tilled")
    public static RedstoneFertilizedDirtTilled REDSTONE_FERTILIZED_DIRT_TILLED;

    @ObjectHolder("waterfreefarming:redstone_fertilized_sand")
    public static RedstoneFertilizedSand REDSTONE_FERTILIZED_SAND;

    @ObjectHolder("waterfreefarming:controller_fertilized_dirt")
    public static ControllerFertilizedDirt CONTROLLER_FERTILIZED_DIRT;

    /**
     * The tile entity type is looked up as controller, while its container below uses
     * controller_fertilized_dirt, the same id as the block field, and each resolves in its own
     * registry.
     */
    @ObjectHolder("waterfreefarming:controller")
    public static TileEntityType<ControllerTileEntity> CONTROLLER_TILE_ENTITY;

    @ObjectHolder("waterfreefarming:controller_fertilized_dirt")
    public static ContainerType<ControllerContainer> CONTROLLER_CONTAINER;

    @ObjectHolder("waterfreefarming:controller_fertilized_sand")
    public static ControllerFertilizedSand CONTROLLER_FERTILIZED_SAND;

    @ObjectHolder("waterfreefarming:controller_fertilized_dirt_tilled")
    public static ControllerFertilizedDirtTilled CONTROLLER_FERTILIZED_DIRT_TILLED;

    @ObjectHolder("waterfreefarming:fertilize_machine")
    public static FertilizeMachine FERTILIZE_MACHINE;

    /**
     * Reusing fertilize_machine for the block, the tile entity type and the container type works
     * because the field type picks which registry is searched.
     */
    @ObjectHolder("waterfreefarming:fertilize_machine")
    public static TileEntityType<FertilizeMachineTileEntity> FERTILIZE_MACHINE_TILE_ENTITY;

    @ObjectHolder("waterfreefarming:fertilize_machine")
    public static ContainerType<FertilizeMachineContainer> FERTILIZE_MACHINE_CONTAINER;

    @ObjectHolder("waterfreefarming:injector_machine")
    public static InjectorMachine INJECTOR_MACHINE;

    /**
     * The injector machine follows the same pattern of one id shared across three registries.
     */
    @ObjectHolder("waterfreefarming:injector_machine")
    public static TileEntityType<InjectorMachineTileEntity> INJECTOR_MACHINE_TILE_ENTITY;

    @ObjectHolder("waterfreefarming:injector_machine")
    public static ContainerType<InjectorMachineContainer> INJECTOR_MACHINE_CONTAINER;

}
