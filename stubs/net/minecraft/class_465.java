// Stand-in for Minecraft's HandledScreen: its screen handler and its left and top edges.
// It implements the mod's accessor, as the mixin makes it do when the game loads.
package net.minecraft;

import com.telvenex.client.mixin.HandledScreenAccessor;

public class class_465<T extends class_1703> extends class_437 implements HandledScreenAccessor {
    private final T handler;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, int x, int y) {
        this.handler = handler;
        this.field_2776 = x;
        this.field_2800 = y;
    }

    public T method_17577() {
        return handler;
    }

    @Override
    public int getX() {
        return field_2776;
    }

    @Override
    public int getY() {
        return field_2800;
    }
}
