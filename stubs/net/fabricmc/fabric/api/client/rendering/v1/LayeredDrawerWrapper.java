// Stand-in for Fabric API's LayeredDrawerWrapper: the HUD's layers in drawing order.
// The game's own layers draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class LayeredDrawerWrapper {
    private final List<Map.Entry<class_2960, Layer>> layers = new ArrayList<>(List.of(
        Map.entry(IdentifiedLayer.MISC_OVERLAYS, (context, tickCounter) -> { }),
        Map.entry(IdentifiedLayer.HOTBAR_AND_BARS, (context, tickCounter) -> { })
    ));

    public LayeredDrawerWrapper attachLayerAfter(class_2960 afterThis, class_2960 identifier, Layer layer) {
        int index = layers.stream().map(Map.Entry::getKey).toList().indexOf(afterThis);
        if (index < 0) {
            throw new IllegalArgumentException("No HUD layer " + afterThis);
        }
        layers.add(index + 1, Map.entry(identifier, layer));
        return this;
    }

    public void render(class_332 context) {
        // Each layer gets a null tick counter, whereas the game passes its RenderTickCounter.
        layers.forEach(layer -> layer.getValue().render(context, null));
    }

    public interface Layer {
        void render(class_332 context, Object tickCounter);
    }
}
