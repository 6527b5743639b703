// Stand-in for Fabric API's ClientReceiveMessageEvents: a game message shows only if every ALLOW_GAME listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/**
 * Fabric's class also has chat and modify events, which this stub lacks.
 */
public final class ClientReceiveMessageEvents {
    public static final Event<AllowGame> ALLOW_GAME = new Event<>(listeners -> (message, overlay) ->
        listeners.stream().allMatch(listener -> listener.allowReceiveGameMessage(message, overlay)));
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
        listeners.forEach(listener -> listener.onReceiveGameMessage(message, overlay)));

    public interface AllowGame {
        boolean allowReceiveGameMessage(class_2561 message, boolean overlay);
    }

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
