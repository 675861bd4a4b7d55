// Stand-in for Minecraft's MaterialColor: a block's colour on maps.
package net.minecraft.block.material;

public class MaterialColor {
    public static final MaterialColor field_151664_l = new MaterialColor(0x976d4d);
    public static final MaterialColor field_151658_d = new MaterialColor(0xf7e9a3);
    public static final MaterialColor field_151665_m = new MaterialColor(0x707070);
    public static final MaterialColor AIR = new MaterialColor(0);
    public static final MaterialColor FOLIAGE = new MaterialColor(0x007c00);

    public final int colorValue;

    /**
     * Only the colour is kept here; Minecraft's constructor also takes each colour's map index and
     * stores it in a fixed table.
     */
    public MaterialColor(int colorValue) {
        this.colorValue = colorValue;
    }
}
