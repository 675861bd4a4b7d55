// Stand-in for Minecraft's JSONUtils: typed reads from a recipe's JSON, refusing what is missing or mistyped.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class JSONUtils {
    public static String func_151219_a(JsonObject json, String key, String fallback) {
        return json.has(key) ? func_151200_h(json, key) : fallback;
    }

    public static String func_151200_h(JsonObject json, String key) {
        JsonElement e = get(json, key);
        // Minecraft reads any JSON primitive as its text, so a number or boolean passes; this stub
        // takes only a string.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw new JsonSyntaxException("Expected " + key + " to be a string");
        return e.getAsString();
    }

    public static boolean func_151202_d(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray();
    }

    public static JsonArray func_151214_t(JsonObject json, String key) {
        JsonElement e = get(json, key);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray");
        return e.getAsJsonArray();
    }

    public static JsonObject func_152754_s(JsonObject json, String key) {
        JsonElement e = get(json, key);
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject");
        return e.getAsJsonObject();
    }

    public static float func_151221_a(JsonObject json, String key, float fallback) {
        return json.has(key) ? number(json, key).floatValue() : fallback;
    }

    public static int func_151208_a(JsonObject json, String key, int fallback) {
        return json.has(key) ? number(json, key).intValue() : fallback;
    }

    private static Number number(JsonObject json, String key) {
        JsonElement e = get(json, key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be a number");
        return e.getAsNumber();
    }

    private static JsonElement get(JsonObject json, String key) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key);
        return json.get(key);
    }
}
