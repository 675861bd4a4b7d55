// Stand-in for Minecraft's BlockPos: an immutable block position and its neighbours.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_177958_n() {
        return x;
    }

    public int func_177956_o() {
        return y;
    }

    public int func_177952_p() {
        return z;
    }

    public BlockPos func_177972_a(Direction d) {
        return new BlockPos(x + d.func_82601_c(), y + d.getYOffset(), z + d.func_82599_e());
    }

    public BlockPos func_177984_a() {
        return func_177981_b(1);
    }

    public BlockPos func_177981_b(int n) {
        return new BlockPos(x, y + n, z);
    }

    public BlockPos down() {
        return new BlockPos(x, y - 1, z);
    }

    public BlockPos func_177964_d(int n) {
        return new BlockPos(x, y, z - n);
    }

    public BlockPos func_177970_e(int n) {
        return new BlockPos(x, y, z + n);
    }

    public BlockPos func_177985_f(int n) {
        return new BlockPos(x - n, y, z);
    }

    public BlockPos func_177965_g(int n) {
        return new BlockPos(x + n, y, z);
    }

    @Override
    public boolean equals(Object o) {
        // Minecraft matches any Vec3i with equal coordinates; this stub only a BlockPos.
        if (!(o instanceof BlockPos)) return false;
        BlockPos p = (BlockPos) o;
        return p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Minecraft prints BlockPos{x=1, y=2, z=3}; this stub prints (1, 2, 3).
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
