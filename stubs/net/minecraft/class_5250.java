// Stand-in for Minecraft's MutableText: a literal with an optional colour, shown as "[colour] text".
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    public class_124 colour;

    public class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 colour) {
        this.colour = colour;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return colour == null ? text : "[" + colour.colourName + "] " + text;
    }
}
