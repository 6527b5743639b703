// Stand-in for Minecraft's Window: only its scaled size, which the host sets.
package net.minecraft;

public class class_1041 {
    public int scaledWidth;
    public int scaledHeight;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
