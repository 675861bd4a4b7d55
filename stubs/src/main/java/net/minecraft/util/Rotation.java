// Stand-in for Minecraft's Rotation: turns a horizontal direction clockwise by quarter turns.
package net.minecraft.util;

import java.util.Arrays;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction func_185831_a(Direction facing) {
        int i = Arrays.asList(Direction.Plane.ORDER).indexOf(facing);
        // UP and DOWN come back unchanged here; Minecraft turns them over on a half turn and
        // throws on a quarter turn.
        return i < 0 ? facing : Direction.Plane.ORDER[(i + ordinal()) % 4];
    }
}
