// Stand-in for Minecraft's RedstoneParticleData: a coloured dust particle (never shown here).
package net.minecraft.particles;

public class RedstoneParticleData implements IParticleData {
    public RedstoneParticleData(float red, float green, float blue, float alpha) {
    }
}
