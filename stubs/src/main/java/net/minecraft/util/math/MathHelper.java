// Stand-in for Minecraft's MathHelper: clamp, floor and ceil.
package net.minecraft.util.math;

public class MathHelper {
    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int func_76141_d(float value) {
        return (int) Math.floor(value);
    }

    public static int func_76123_f(float value) {
        return (int) Math.ceil(value);
    }
}
