// Stand-in for Minecraft's IIntArray: a few ints a container tracks for its screen.
package net.minecraft.util;

public interface IIntArray {
    int func_221476_a(int index);

    void func_221477_a(int index, int value);

    int func_221478_a();
}
