/*
 * Ties the fertilize-machine base to this mod's fertilize tile entity type and fertilizing recipe
 * type, and supplies its translated title and container.
 */
package com.elsanix.waterfreefarming.tileentity;

import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.crafting.AbstractFertilizerRecipe;
import com.elsanix.waterfreefarming.gui.container.FertilizeMachineContainer;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class FertilizeMachineTileEntity
        extends AbstractFertilizeMachineTileEntity {
    public FertilizeMachineTileEntity() {
        // Both arguments are fixed, so every instance shares one tile entity type and one recipe
        // type.
        super(ModBlocks.FERTILIZE_MACHINE_TILE_ENTITY, AbstractFertilizerRecipe.fertilizing);
    }

    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.waterfreefarming.fertilize_machine");
    }

    protected Container func_213906_a(int id, PlayerInventory player) {
        // The container gets this machine and its inherited fertilizerData, so it works on this
        // instance's own state.
        return new FertilizeMachineContainer(id, player, this, this.fertilizerData);
    }
}
