// Stand-in for Minecraft's AbstractProperty: name and values of a property, compared by identity.
package net.minecraft.state;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public Collection<T> getAllowedValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
