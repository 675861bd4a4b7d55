// Stand-in for Minecraft's DirectionProperty: a facing among the given directions.
package net.minecraft.state;

import net.minecraft.util.Direction;

import java.util.Arrays;

public class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, Direction... values) {
        super(name, Arrays.asList(values));
    }
}
