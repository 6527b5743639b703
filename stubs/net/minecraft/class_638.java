// Stand-in for Minecraft's ClientWorld: its registries are only handed on, so the world stands in for them.
package net.minecraft;

public class class_638 {
    public Object method_30349() {
        return this;
    }
}
