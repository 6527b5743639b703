// Stand-in for Fabric API's ItemTooltipCallback; the tooltip context and type are only handed on.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>(listeners -> (stack, tooltipContext, tooltipType, lines) ->
        listeners.forEach(listener -> listener.getTooltip(stack, tooltipContext, tooltipType, lines)));

    void getTooltip(class_1799 stack, Object tooltipContext, Object tooltipType, List<class_2561> lines);
}
