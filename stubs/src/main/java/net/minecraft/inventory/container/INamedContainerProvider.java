// Stand-in for Minecraft's INamedContainerProvider: what opens a named container for a player.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.text.ITextComponent;

import javax.annotation.Nullable;

public interface INamedContainerProvider {
    ITextComponent func_145748_c_();

    @Nullable
    Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity player);
}
