// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod being constructed its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final List<Consumer<Event>> listeners = new ArrayList<>();
    private final IEventBus modEventBus = new IEventBus() {
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            // Forge delivers a listener only its event type; this stub hands every event to every
            // listener.
            listeners.add((Consumer<Event>) listener);
        }

        public void post(Event event) {
            listeners.forEach(l -> l.accept(event));
        }
    };

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public static void begin() {
        current = new FMLJavaModLoadingContext();
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
