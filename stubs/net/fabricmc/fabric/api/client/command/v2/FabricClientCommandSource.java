// Stand-in for Fabric API's FabricClientCommandSource: the mod's command reads the client directly.
package net.fabricmc.fabric.api.client.command.v2;

/**
 * Fabric API's version declares getClient, getPlayer and sendFeedback; this one declares none.
 */
public interface FabricClientCommandSource {
}
