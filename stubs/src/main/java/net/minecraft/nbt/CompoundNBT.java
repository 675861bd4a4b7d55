// Stand-in for Minecraft's CompoundNBT: named values saved by tile entities and stacks (a plain map; no binary form).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompoundNBT {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public int func_74762_e(String key) {
        Object v = tags.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public short func_74765_d(String key) {
        return (short) func_74762_e(key);
    }

    public void func_74777_a(String key, short value) {
        tags.put(key, value);
    }

    public String func_74779_i(String key) {
        Object v = tags.get(key);
        return v instanceof String ? (String) v : "";
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    /**
     * Minecraft's getList takes a tag type and returns a ListNBT; this stub takes no type and
     * casts any stored list.
     */
    @SuppressWarnings("unchecked")
    public List<CompoundNBT> getList(String key) {
        Object v = tags.get(key);
        return v instanceof List ? (List<CompoundNBT>) v : new ArrayList<>();
    }

    public void putList(String key, List<CompoundNBT> list) {
        tags.put(key, list);
    }
}
