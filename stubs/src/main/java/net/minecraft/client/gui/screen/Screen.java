// Stand-in for Minecraft's Screen: a titled GUI with the client and its font; renderBackground records a line.
package net.minecraft.client.gui.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui {
    protected final ITextComponent title;
    protected Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    public int width;
    public int height;

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    public ITextComponent getTitle() {
        return title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.field_146297_k = minecraft;
        this.field_146289_q = minecraft.fontRenderer;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_146276_q_() {
        // This only records "background", whereas the game's Screen draws a dark gradient or the
        // dirt texture.
        field_146297_k.drawCalls.add("background");
    }
}
