// Stand-in for Minecraft's IntArray: a plain IIntArray, the client side of a container's figures.
package net.minecraft.util;

public class IntArray implements IIntArray {
    private final int[] values;

    public IntArray(int size) {
        values = new int[size];
    }

    public int func_221476_a(int index) {
        return values[index];
    }

    public void func_221477_a(int index, int value) {
        values[index] = value;
    }

    public int func_221478_a() {
        return values.length;
    }
}
