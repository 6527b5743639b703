// Stand-in for Minecraft's Item: an id and the item tags that it is in.
package net.minecraft;

import java.util.List;

public class class_1792 {
    public final String id;
    final List<class_6862<class_1792>> tags;

    @SafeVarargs
    public class_1792(String id, class_6862<class_1792>... tags) {
        this.id = id;
        this.tags = List.of(tags);
    }
}
