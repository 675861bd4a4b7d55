// Stand-in for Minecraft's Hand: which hand a player uses.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND, OFF_HAND
}
