// Stand-in for Minecraft's SoundType: the sound set of a block (the stand-in plays none).
package net.minecraft.block;

public class SoundType {
    public static final SoundType field_185849_b = new SoundType("ground");
    public static final SoundType field_185855_h = new SoundType("sand");
    public static final SoundType field_185851_d = new SoundType("stone");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
