/*
 * Client-side proxy implementation: it pairs each of the mod's three container types with the
 * screen that displays it, and returns the world and player taken from the running Minecraft
 * instance.
 */
package com.elsanix.waterfreefarming.setup;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.gui.ControllerScreen;
import com.elsanix.waterfreefarming.gui.FertilizeMachineScreen;
import com.elsanix.waterfreefarming.gui.InjectorMachineScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class ClientProxy implements IProxy {

    /**
     * Each constructor reference acts as a factory, so a fresh screen object is created every time
     * it is invoked.
     */
    @Override
    public void init() {
        ScreenManager.func_216911_a(ModBlocks.FERTILIZE_MACHINE_CONTAINER, FertilizeMachineScreen::new);
        ScreenManager.func_216911_a(ModBlocks.CONTROLLER_CONTAINER, ControllerScreen::new);
        ScreenManager.func_216911_a(ModBlocks.INJECTOR_MACHINE_CONTAINER, InjectorMachineScreen::new);
    }

    @Override
    public World getClientWorld() {
        return Minecraft.func_71410_x().field_71441_e;
    }

    @Override
    public PlayerEntity getClientPlayer() {
        return Minecraft.func_71410_x().field_71439_g;
    }
}
