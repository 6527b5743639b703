// Stand-in for Minecraft's NbtCompound: string and compound values, written out as SNBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public class_2487 put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    // type 8 is a string, 10 a compound
    public boolean method_10573(String key, int type) {
        Object value = entries.get(key);
        // Any other type number gives false here, whereas the game also checks numbers, lists and
        // arrays, with 99 meaning any number.
        return type == 8 ? value instanceof String : type == 10 && value instanceof class_2487;
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String text ? text : "";
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override
    public String toString() {
        StringJoiner snbt = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> snbt.add((key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)) + ":"
            + (value instanceof String text ? quote(text) : value)));
        return snbt.toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
