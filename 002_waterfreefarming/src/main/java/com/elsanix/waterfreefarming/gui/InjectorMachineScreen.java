/*
 * Draws the injector machine's window on the client. Its layout follows the fertilize machine
 * screen, but the figures come from an InjectorMachineContainer. The panel is drawn first, then
 * the inject bar, only while the container reports injecting. The progress arrow comes last, and
 * the title and inventory label are drawn over it all. Every gauge size comes from the container's
 * scaled getters, so this screen never reads the raw synced numbers.
 */
package com.elsanix.waterfreefarming.gui;

import com.elsanix.waterfreefarming.WaterfreeFarming;
import com.elsanix.waterfreefarming.gui.container.InjectorMachineContainer;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class InjectorMachineScreen extends ContainerScreen<InjectorMachineContainer> {
    private static final ResourceLocation GUI = new ResourceLocation(WaterfreeFarming.MODID, "textures/gui/injector_machine.png");
    private final ITextComponent name;
    private final PlayerInventory playerInv;

    public InjectorMachineScreen(InjectorMachineContainer container, PlayerInventory inv, ITextComponent name) {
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
        // Centred title: half the panel width minus half the text width.
        this.field_146289_q.func_211126_b(title, this.field_146999_f / 2 - this.field_146289_q.func_78256_a(title) / 2, 6.0F, 4210752);
        // The inventory label starts 94 pixels above the bottom, just over the first row of player
        // slots.
        this.field_146289_q.func_211126_b(this.playerInv.func_145748_c_().func_150254_d(), 8.0F, this.field_147000_g - 96 + 2, 4210752);
    }

    @Override
    //draws the background, the inject bar and the progress arrow
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.func_110434_K().func_110577_a(GUI);
        int left = this.field_147003_i;
        int top = this.field_147009_r;
        this.func_73729_b(left, top, 0, 0, this.field_146999_f, this.field_147000_g);
        if (this.field_147002_h.isInjecting()) {
            int barHeight = this.field_147002_h.getInjectLeftScaled();
            // The bar keeps its bottom at top + 48 and rises as barHeight grows. For barHeight 13,
            // all 14 rows from v 0 are copied starting at top + 35; for 0, one row at v 12 is
            // copied at top + 48.
            this.func_73729_b(left + 56, top + 36 + 12 - barHeight, 176, 12 - barHeight, 14, barHeight + 1);
        }
        int progress = this.field_147002_h.getWorkProgressionScaled();
        // The arrow is progress + 1 pixels wide, so it is visible even before any work is done. At
        // 24, the full width, 25 columns are copied.
        this.func_73729_b(left + 79, top + 34, 176, 14, progress + 1, 16);
    }
}
