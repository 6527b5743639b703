// Stand-in for Minecraft's DrawContext: each fill, text and item draw is kept as a line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> draws = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        draws.add(String.format("text \"%s\" at %d,%d #%06X", text, x, y, color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        draws.add("item " + stack.method_7909().id + " at " + x + "," + y);
    }
}
