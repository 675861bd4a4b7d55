// Stand-in for Minecraft's Material: whether a block is solid (what the tilled blocks check above them).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151578_c = new Material(true);
    public static final Material field_151595_p = new Material(true);
    public static final Material field_151576_e = new Material(true);
    public static final Material AIR = new Material(false);
    public static final Material PLANTS = new Material(false);
    public static final Material CACTUS = new Material(false);

    private final boolean solid;

    public Material(boolean solid) {
        this.solid = solid;
    }

    public boolean func_76220_a() {
        return solid;
    }
}
