// Stand-in for Minecraft's AbstractGui: blit records the bound texture and the rectangle it would copy.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public abstract class AbstractGui {
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
        Minecraft mc = Minecraft.func_71410_x();
        mc.drawCalls.add("blit " + mc.func_110434_K().getBoundTexture() + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height);
    }
}
