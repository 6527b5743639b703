// Stand-in for Minecraft's Util clock: real time in ms, plus what the host skips forward.
package net.minecraft;

public final class class_156 {
    private static long skippedMs;

    public static long method_658() {
        return System.nanoTime() / 1_000_000L + skippedMs;
    }

    public static void skip(long ms) {
        skippedMs += ms;
    }
}
