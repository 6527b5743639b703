// Stand-in for Minecraft's Formatting: the colours that the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061("red"),
    field_1065("gold"),
    field_1054("yellow");

    public final String colourName;

    class_124(String colourName) {
        this.colourName = colourName;
    }
}
