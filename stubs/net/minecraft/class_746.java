// Stand-in for Minecraft's ClientPlayerEntity: its inventory, and a chat that keeps and prints each line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final class_1661 inventory = new class_1661();
    public final List<class_2561> chat = new ArrayList<>();

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.selectedSlot);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message);
        System.out.println("[chat] " + message);
    }
}
