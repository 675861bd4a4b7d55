// Stand-in for Minecraft's FenceGateBlock: only its type is checked by the mod; none is registered here.
package net.minecraft.block;

public class FenceGateBlock extends Block {
    public FenceGateBlock(Block.Properties properties) {
        super(properties);
    }
}
