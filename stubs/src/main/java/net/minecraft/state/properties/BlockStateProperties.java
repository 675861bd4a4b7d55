// Stand-in for Minecraft's BlockStateProperties: the two shared properties the mod uses.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.util.Direction;

public class BlockStateProperties {
    public static final DirectionProperty field_208157_J = new DirectionProperty("facing", Direction.Plane.ORDER);
    public static final BooleanProperty field_208190_q = BooleanProperty.func_177716_a("lit");
}
