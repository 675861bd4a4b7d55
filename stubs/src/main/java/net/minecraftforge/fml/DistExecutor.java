// Stand-in for Forge's DistExecutor: runs the supplier of the side the loader chose.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;

import java.util.function.Supplier;

public class DistExecutor {
    public static <T> T runForDist(Supplier<Supplier<T>> clientTarget, Supplier<Supplier<T>> serverTarget) {
        return (ModLoader.dist == Dist.CLIENT ? clientTarget : serverTarget).get().get();
    }
}
