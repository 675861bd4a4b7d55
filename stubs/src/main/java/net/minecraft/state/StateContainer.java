// Stand-in for Minecraft's StateContainer: every combination of a block's property values, one shared state each.
package net.minecraft.state;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class StateContainer<O, S> {
    private final Map<Map<IProperty<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S baseState;

    private StateContainer(O owner, List<IProperty<?>> properties, BiFunction<O, ImmutableMap<IProperty<?>, Comparable<?>>, S> factory) {
        List<Map<IProperty<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (IProperty<?> property : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getAllowedValues()) {
                    Map<IProperty<?>, Comparable<?>> map = new LinkedHashMap<>(combination);
                    map.put(property, value);
                    next.add(map);
                }
            }
            combinations = next;
        }
        S first = null;
        for (Map<IProperty<?>, Comparable<?>> combination : combinations) {
            S state = factory.apply(owner, ImmutableMap.copyOf(combination));
            states.put(combination, state);
            if (first == null) first = state;
        }
        baseState = first;
    }

    public S func_177621_b() {
        return baseState;
    }

    // the shared state with these values
    public S get(Map<IProperty<?>, Comparable<?>> values) {
        S state = states.get(values);
        if (state == null) throw new IllegalArgumentException("Cannot set property values " + values);
        return state;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<IProperty<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Minecraft rejects a duplicate or badly named property, or one with under two values;
         * this stub adds any property unchecked.
         */
        public Builder<O, S> func_206894_a(IProperty<?>... added) {
            for (IProperty<?> p : added) properties.add(p);
            return this;
        }

        public StateContainer<O, S> create(BiFunction<O, ImmutableMap<IProperty<?>, Comparable<?>>, S> factory) {
            return new StateContainer<>(owner, properties, factory);
        }
    }
}
