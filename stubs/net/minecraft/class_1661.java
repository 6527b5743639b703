// Stand-in for Minecraft's PlayerInventory: 36 slots, the first 9 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] stacks = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        Arrays.setAll(stacks, slot -> new class_1799(null));
    }

    /**
     * Slot 36 or above throws here; Minecraft gives an empty stack.
     */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
