// Stand-in for Minecraft's IWorld: a world the blocks may change.
package net.minecraft.world;

public interface IWorld extends IWorldReader {
    World func_201672_e();
}
