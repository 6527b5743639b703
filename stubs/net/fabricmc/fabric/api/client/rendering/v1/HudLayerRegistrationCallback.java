// Stand-in for Fabric API's HudLayerRegistrationCallback.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public interface HudLayerRegistrationCallback {
    Event<HudLayerRegistrationCallback> EVENT = new Event<>(listeners -> layeredDrawer ->
        listeners.forEach(listener -> listener.register(layeredDrawer)));

    void register(LayeredDrawerWrapper layeredDrawer);
}
