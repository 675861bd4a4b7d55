// Stand-in for Minecraft's LanguageMap: the en_us lang entries that the loader reads from the mods' assets.
package net.minecraft.util.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class LanguageMap {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void load(Reader reader) {
        JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
        json.entrySet().forEach(e -> ENTRIES.put(e.getKey(), e.getValue().getAsString()));
    }

    public static String translate(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
