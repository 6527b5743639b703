// Stand-in for Minecraft's Items: the four that the resource timers show as icons.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_28652 = new class_1792("minecraft:spore_blossom");
    public static final class_1792 field_19059 = new class_1792("minecraft:black_wool", class_3489.field_15544);
    public static final class_1792 field_8096 = new class_1792("minecraft:red_terracotta");
    public static final class_1792 field_17521 = new class_1792("minecraft:mushroom_stem");
}
