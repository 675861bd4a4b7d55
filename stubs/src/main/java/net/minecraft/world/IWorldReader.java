// Stand-in for Minecraft's IWorldReader: a readable world.
package net.minecraft.world;

public interface IWorldReader extends IBlockReader {
}
