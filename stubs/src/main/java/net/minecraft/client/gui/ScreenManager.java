// Stand-in for Minecraft's ScreenManager: the screen factory of each container type, and opening a screen on the client.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class ScreenManager {
    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<? extends M> type, IScreenFactory<M, U> factory) {
        if (FACTORIES.put(type, factory) != null) throw new IllegalStateException("Duplicate registration for " + type.getRegistryName());
    }

    @Nullable
    public static IScreenFactory<?, ?> getFactory(ContainerType<?> type) {
        return FACTORIES.get(type);
    }

    // the client side of opening a container: returns the client container, or null when no screen is registered
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends Container> T openScreen(ContainerType<T> type, Minecraft mc, int windowId, ITextComponent title, PacketBuffer extraData) {
        IScreenFactory<T, ?> factory = (IScreenFactory<T, ?>) FACTORIES.get(type);
        // A missing factory gives null here, whereas the game's ScreenManager logs a warning and
        // opens no screen.
        if (factory == null) return null;
        T container = type.create(windowId, mc.field_71439_g.field_71071_by, extraData);
        Screen screen = factory.create(container, mc.field_71439_g.field_71071_by, title);
        mc.displayGuiScreen(screen);
        mc.field_71439_g.openContainer = container;
        return container;
    }

    public interface IScreenFactory<T extends Container, U extends Screen> {
        U create(T container, PlayerInventory inventory, ITextComponent title);
    }
}
