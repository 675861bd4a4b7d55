/*
 * Draws the controller's window on the client for a ControllerContainer. Each frame it draws the
 * backdrop first, then the superclass draws the panel and slots, and the hover tooltip comes last
 * so it lands over the slots. The panel is one texture drawn whole, with the title and the player
 * inventory label written over it.
 */
package com.elsanix.waterfreefarming.gui;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.gui.container.ControllerContainer;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class ControllerScreen extends ContainerScreen<ControllerContainer> {
    /**
     * Only the region starting at 0,0 with the panel's own size is copied, so the texture needs
     * nothing beyond the panel.
     */
    private static final ResourceLocation GUI = new ResourceLocation(WaterfreeFarming.MODID, "textures/gui/controller.png");
    private final ITextComponent name;
    private final PlayerInventory playerInv;

    public ControllerScreen(ControllerContainer container, PlayerInventory inv, ITextComponent name) {
        super(container, inv, name);
        this.name = name;
        this.playerInv = inv;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    //draws the title and the player's inventory name
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = this.name.func_150254_d();
        // Centres the title as half the panel width minus half the text width. A 60-pixel title on
        // a 176-wide panel starts at 88 - 30 = 58.
        this.field_146289_q.func_211126_b(title, this.field_146999_f / 2 - this.field_146289_q.func_78256_a(title) / 2, 6.0F, 4210752);
        // The inventory label sits 94 pixels above the panel's bottom edge, at 72 for a panel 166
        // high. Its left margin of 8 lines up with the first player slot column.
        this.field_146289_q.func_211126_b(this.playerInv.func_145748_c_().func_150254_d(), 8.0F, this.field_147000_g - 96 + 2, 4210752);
    }

    @Override
    //draws the background
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.func_110434_K().func_110577_a(GUI);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
    }
}
