// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests use, registered under minecraft:.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block field_150350_a = register("air", new AirBlock(Block.Properties.func_200949_a(Material.AIR, MaterialColor.AIR)));
    public static final Block field_150348_b = register("stone", new Block(Block.Properties.func_200949_a(Material.field_151576_e, MaterialColor.field_151665_m)));
    public static final Block field_150346_d = register("dirt", new Block(Block.Properties.func_200949_a(Material.field_151578_c, MaterialColor.field_151664_l)));
    public static final Block field_150354_m = register("sand", new Block(Block.Properties.func_200949_a(Material.field_151595_p, MaterialColor.field_151658_d)));
    /**
     * Minecraft's sugar cane, cactus and wheat tick randomly; here none of the three calls
     * func_200944_c, so ticksRandomly gives false for each.
     */
    public static final Block field_196608_cF = register("sugar_cane", new SugarCaneBlock(Block.Properties.func_200949_a(Material.PLANTS, MaterialColor.FOLIAGE)));
    public static final Block field_150434_aF = register("cactus", new CactusBlock(Block.Properties.func_200949_a(Material.CACTUS, MaterialColor.FOLIAGE)));
    public static final Block field_150464_aj = register("wheat", new CropsBlock(Block.Properties.func_200949_a(Material.PLANTS, MaterialColor.FOLIAGE)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(block.setRegistryName(new ResourceLocation(name)));
        return block;
    }
}
