// Stand-in for Minecraft's NbtComponent: custom data held as a compound (handed out as is; the mod only reads it).
package net.minecraft;

public class class_9279 {
    private final class_2487 nbt;

    public class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public boolean method_57458() {
        return nbt.method_33133();
    }

    public class_2487 method_57461() {
        return nbt;
    }
}
