// Stand-in for Minecraft's IParticleData: a particle to show (the stand-in shows none).
package net.minecraft.particles;

public interface IParticleData {
}
