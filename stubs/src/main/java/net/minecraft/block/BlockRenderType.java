// Stand-in for Minecraft's BlockRenderType: how a block would be drawn.
package net.minecraft.block;

public enum BlockRenderType {
    INVISIBLE, MODEL
}
