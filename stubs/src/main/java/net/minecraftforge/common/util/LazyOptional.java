// Stand-in for Forge's LazyOptional: a capability made on first use that its owner can invalidate.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public T orElse(T other) {
        if (!isPresent()) return other;
        if (value == null) value = supplier.get();
        return value;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    /**
     * Forge also notifies listeners added with addListener here; this stub has none.
     */
    public void invalidate() {
        if (this != EMPTY) {
            supplier = null;
            value = null;
        }
    }
}
