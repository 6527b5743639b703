// Stand-in for Minecraft's TextRenderer: every glyph is 6 pixels wide, a line 9 high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
