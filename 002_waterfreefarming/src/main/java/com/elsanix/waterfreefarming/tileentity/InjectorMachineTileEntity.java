/*
 * Ties the injector-machine base to this mod's injector tile entity type and injecting recipe
 * type, and supplies its translated title and container.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.crafting.AbstractInjectorRecipe;
import com.elsanix.waterfreefarming.gui.container.InjectorMachineContainer;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class InjectorMachineTileEntity
        extends AbstractInjectorMachineTileEntity {
    public InjectorMachineTileEntity() {
        // Both arguments are fixed, so every instance shares one tile entity type and one recipe
        // type.
        super(ModBlocks.INJECTOR_MACHINE_TILE_ENTITY, AbstractInjectorRecipe.injecting);
    }

    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.waterfreefarming.injector_machine");
    }

    protected Container func_213906_a(int id, PlayerInventory player) {
        // The container gets this machine and its inherited injectorData, so it works on this
        // instance's own state.
        return new InjectorMachineContainer(id, player, this, this.injectorData);
    }
}
