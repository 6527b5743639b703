// Stand-in for Minecraft's MinecraftClient: the client singleton and the parts of it that the mod reads.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }
}
