// Stand-in for Minecraft's ItemTags: the wool tag.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_15544 = new class_6862<>("minecraft:wool");
}
