// Stand-in for Forge's NetworkHooks.openGui: opens the server container, then plays the client in the same process:
// the registered container type makes the client container with the same window id, the registered screen factory
// makes the screen, and the server container keeps the client one in step from then on.
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;

public class NetworkHooks {
    private static int windowId;

    public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier, BlockPos pos) {
        int id = windowId = windowId % 100 + 1;
        Container container = containerSupplier.createMenu(id, player.field_71071_by, player);
        if (container == null) return;
        player.openContainer = container;
        PacketBuffer extraData = new PacketBuffer(Unpooled.buffer());
        extraData.func_150787_b(pos.func_177958_n()).func_150787_b(pos.func_177956_o()).func_150787_b(pos.func_177952_p());
        container.listener = ScreenManager.openScreen(container.getType(), Minecraft.func_71410_x(), id, containerSupplier.func_145748_c_(), extraData);
        container.func_75142_b();
    }
}
