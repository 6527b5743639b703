// Stand-in for Minecraft's ItemStack: an item (none when empty) and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public <T> class_1799 set(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        // Only a missing item counts as empty here, whereas the game also treats air or a count of
        // zero as empty.
        return item == null;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return item != null && item.tags.contains(tag);
    }

    public class_2487 method_57358(Object registries) {
        class_2487 data = new class_2487();
        components.forEach((type, value) ->
            data.put(type.id(), value instanceof class_9279 customData ? customData.method_57461() : value));
        return new class_2487().put("id", item.id).put("components", data);
    }
}
