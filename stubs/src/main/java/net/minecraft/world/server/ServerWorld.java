// Stand-in for Minecraft's ServerWorld: the world on the server side, where block ticks run.
package net.minecraft.world.server;

import net.minecraft.world.World;

public class ServerWorld extends World {
    public ServerWorld() {
        super(false);
    }
}
