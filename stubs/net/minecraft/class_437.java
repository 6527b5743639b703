// Stand-in for Minecraft's Screen. Fabric's per-screen events and button lists stand in ScreenEvents and Screens.
package net.minecraft;

public class class_437 {
}
