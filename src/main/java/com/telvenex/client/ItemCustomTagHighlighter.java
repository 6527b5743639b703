/*
 * Finds items marked by their custom data and paints translucent squares over their slots, in
 * slot-based screens and on the hotbar. An item whose "custom" compound exists but is empty counts
 * as broken and gets red. An item in the tag checked by hasUnusableWoolNameOrder counts as
 * unusable wool and gets yellow when its stored display name has "text" before "extra". Broken
 * wins when both apply. Both checks also drive the tooltip warnings registered at client start-up.
 */
package com.telvenex.client;

import com.telvenex.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class ItemCustomTagHighlighter {
    /**
     * ARGB with alpha 0x66, about 40% opacity, so the item under the fill stays visible.
     */
    private static final int BROKEN_FILL_COLOR = 0x66FF0000;
    private static final int WOOL_FILL_COLOR = 0x66FFFF00;
    /**
     * 18 px covers the 16 px item plus 1 px on each side, which matches the -1 offsets applied to
     * slot coordinates below.
     */
    private static final int SLOT_FILL_SIZE = 18;
    /**
     * Both the width of each hotbar cell and the step between cells.
     */
    private static final int HOTBAR_SLOT_SIZE = 20;

    private ItemCustomTagHighlighter() {
    }

    public static void renderHandledScreen(class_465<?> screen, class_332 context) {
        class_1703 handler = screen.method_17577();
        // Slot coordinates are relative to the screen's top-left corner, which the accessor mixin
        // exposes as X and Y.
        int screenX = ((HandledScreenAccessor)screen).getX();
        int screenY = ((HandledScreenAccessor)screen).getY();

        for (class_1735 slot : handler.field_7761) {
            if (slot == null || slot.method_7677().method_7960()) {
                continue;
            }

            if (AngyHelperConfig.get().highlightBrokenItems && hasBrokenCustomTag(slot.method_7677())) {
                int x = screenX + slot.field_7873 - 1;
                int y = screenY + slot.field_7872 - 1;
                context.method_25294(x, y, x + SLOT_FILL_SIZE, y + SLOT_FILL_SIZE, BROKEN_FILL_COLOR);
                // Skipping the rest ensures a broken item never also gets the wool fill drawn over
                // it.
                continue;
            }

            if (AngyHelperConfig.get().highlightUnusableWool && hasUnusableWoolNameOrder(slot.method_7677())) {
                int x = screenX + slot.field_7873 - 1;
                int y = screenY + slot.field_7872 - 1;
                context.method_25294(x, y, x + SLOT_FILL_SIZE, y + SLOT_FILL_SIZE, WOOL_FILL_COLOR);
            }
        }
    }

    public static void renderHotbar(class_332 context) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn without a player, or while any screen is open, since slot screens draw
        // their own overlay.
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // The hotbar is 182 px wide and centred: for a width of 427, left = floor(213.5) - 91 =
        // 122, and top sits 22 px above the bottom.
        int left = class_3532.method_15357(screenWidth / 2.0D) - 91;
        int top = screenHeight - 22;

        class_1661 inventory = client.field_1724.method_31548();

        // Inventory indices 0–8 are read as the hotbar. Slot i starts at left + 20·i, so slot 8 on
        // the example above starts at x 282.
        for (int i = 0; i < 9; i++) {
            if (AngyHelperConfig.get().highlightBrokenItems && hasBrokenCustomTag(inventory.method_5438(i))) {
                int x = left + i * HOTBAR_SLOT_SIZE;
                context.method_25294(x, top, x + HOTBAR_SLOT_SIZE, top + HOTBAR_SLOT_SIZE, BROKEN_FILL_COLOR);
            } else if (AngyHelperConfig.get().highlightUnusableWool && hasUnusableWoolNameOrder(inventory.method_5438(i))) {
                int x = left + i * HOTBAR_SLOT_SIZE;
                context.method_25294(x, top, x + HOTBAR_SLOT_SIZE, top + HOTBAR_SLOT_SIZE, WOOL_FILL_COLOR);
            }
        }
    }

    /**
     * True only when custom data exists and holds a "custom" compound with no entries. Missing
     * data, a missing key or a non-compound value returns false.
     */
    public static boolean hasBrokenCustomTag(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null || customData.method_57458()) {
            return false;
        }

        // 10 = compound tag type
        var rootCompound = customData.method_57461();
        if (!rootCompound.method_10573("custom", 10)) {
            return false;
        }

        return rootCompound.method_10562("custom").method_33133();
    }

    public static boolean hasUnusableWoolNameOrder(class_1799 stack) {
        // Items outside this tag are rejected before any custom data is read.
        if (!stack.method_31573(class_3489.field_15544)) {
            return false;
        }

        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null || customData.method_57458()) {
            return false;
        }

        var rootCompound = customData.method_57461();
        if (!rootCompound.method_10573("display", 10)) {
            return false;
        }

        // 8 = string tag type
        var displayCompound = rootCompound.method_10562("display");
        if (!displayCompound.method_10573("Name", 8)) {
            return false;
        }

        // The name is stored text, matched by substring position rather than parsed.
        // {"text":"a","extra":[…]} returns true, while {"extra":[…],"text":""} or a name without
        // "extra" returns false.
        String nameJson = displayCompound.method_10558("Name");
        int textIndex = nameJson.indexOf("\"text\"");
        int extraIndex = nameJson.indexOf("\"extra\"");
        return textIndex != -1 && extraIndex != -1 && textIndex < extraIndex;
    }
}
