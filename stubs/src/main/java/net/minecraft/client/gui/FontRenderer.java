// Stand-in for Minecraft's FontRenderer: records each string drawn; every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class FontRenderer {
    private final Minecraft minecraft;

    public FontRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int func_211126_b(String text, float x, float y, int color) {
        minecraft.drawCalls.add("text " + text + " " + (int) x + " " + (int) y);
        return (int) x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text.length() * 6;
    }
}
