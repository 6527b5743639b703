/*
 * Client-side mixin accessor that exposes the int fields field_2776 and field_2800 of class_465 as
 * getX and getY.
 */
package com.telvenex.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2776")
    int getX();

    @Accessor("field_2800")
    int getY();
}
