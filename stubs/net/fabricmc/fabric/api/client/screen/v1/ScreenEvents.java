// Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, and each screen's own afterRender event.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Fabric's ScreenEvents also has BEFORE_INIT, plus per-screen remove and before-render events, all
 * of which this stub lacks.
 */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
        listeners.forEach(listener -> listener.afterInit(client, screen, scaledWidth, scaledHeight)));
    private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = new WeakHashMap<>();

    public static Event<AfterRender> afterRender(class_437 screen) {
        return AFTER_RENDER.computeIfAbsent(screen, key -> new Event<>(listeners -> (rendered, context, mouseX, mouseY, tickDelta) ->
            listeners.forEach(listener -> listener.afterRender(rendered, context, mouseX, mouseY, tickDelta))));
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    public interface AfterRender {
        void afterRender(class_437 screen, class_332 context, int mouseX, int mouseY, float tickDelta);
    }
}
