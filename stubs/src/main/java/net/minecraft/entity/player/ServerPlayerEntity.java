// Stand-in for Minecraft's ServerPlayerEntity: a player in a server world; each tick it syncs or closes its open container.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    public final PlayerInteractionManager interactionManager = new PlayerInteractionManager(this);

    public ServerPlayerEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
        world.players.add(this);
    }

    public void tick() {
        if (openContainer == null) return;
        if (openContainer.func_75145_c(this)) {
            openContainer.func_75142_b();
        } else {
            openContainer = null;
            Minecraft.func_71410_x().displayGuiScreen(null);
        }
    }
}
