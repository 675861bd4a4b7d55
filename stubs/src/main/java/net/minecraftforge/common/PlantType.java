// Stand-in for Forge's PlantType: the kinds of plant the mod tells apart.
package net.minecraftforge.common;

public enum PlantType {
    Desert, Crop, Beach
}
