// Stand-in for Minecraft's ClickableWidget: a label and its place.
package net.minecraft;

/**
 * Keeps a label and place fixed at construction; Minecraft's widget lets both change.
 */
public class class_339 {
    public final class_2561 message;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public class_339(class_2561 message, int x, int y, int width, int height) {
        this.message = message;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "button \"" + message.getString() + "\" at " + x + "," + y + " size " + width + "x" + height;
    }
}
