/*
 * Hooks every client-side feature into Fabric events at startup. The config loads first, then
 * incoming game chat is filtered and then passed to the resource timers, and the mining-loot
 * summarizer gets a per-tick call. It also adds two HUD layers and a per-screen slot overlay,
 * appends warning lines to item tooltips, and registers a client command that copies the held
 * item's full data to the clipboard. Chat runs in two stages: the ALLOW_GAME hook may drop a
 * message, and the GAME hook sees messages that were not dropped. Handlers read the shared config
 * singleton on each call, so changed settings apply without re-registering.
 */
package com.telvenex.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.IdentifiedLayer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class AngyHelperClient implements ClientModInitializer {
    /**
     * Matches a whole message that may start with whitespace and any number of non-empty bracketed
     * prefixes, then has "tip" in plain or small-capital letters, then an ASCII or full-width
     * colon. Case is ignored, so "[A] [B] TIP: hello" matches. "Tips: hello" does not, because
     * only whitespace may come between the word and the colon.
     */
    private static final Pattern SERVER_TIP_MESSAGE = Pattern.compile(
        "^\\s*(?:\\[[^\\]]+\\]\\s*)*(?:tip|ᴛɪᴘ)\\s*[:：].*",
        Pattern.CASE_INSENSITIVE
    );

    @Override
    public void onInitializeClient() {
        // Loading here means the first message, tick or render reads stored settings, rather than
        // get() lazily loading them inside the first event.
        AngyHelperConfig.load();

        // Returning false from this hook drops the message, so the negation turns "should block"
        // into "allow".
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> !shouldBlockGameMessage(message));
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> ResourceTimers.handleMessage(message));
        // Gives the summarizer a call at the end of every client tick, independent of whether any
        // chat arrived.
        ClientTickEvents.END_CLIENT_TICK.register(MiningLootSummarizer::tick);
        // The timer HUD is drawn right after the miscellaneous-overlays layer, under the
        // identifier "angyhelper:resource_timers".
        HudLayerRegistrationCallback.EVENT.register(layeredDrawer ->
            layeredDrawer.attachLayerAfter(
                IdentifiedLayer.MISC_OVERLAYS,
                class_2960.method_60655("angyhelper", "resource_timers"),
                (context, tickCounter) -> ResourceTimers.render(context)
            )
        );
        // Attaching after the hotbar-and-bars layer lets the translucent fills draw on top of the
        // hotbar slots.
        HudLayerRegistrationCallback.EVENT.register(layeredDrawer ->
            layeredDrawer.attachLayerAfter(
                IdentifiedLayer.HOTBAR_AND_BARS,
                class_2960.method_60655("angyhelper", "custom_tag_hotbar"),
                (context, tickCounter) -> ItemCustomTagHighlighter.renderHotbar(context)
            )
        );
        // Only class_465 screens get the slot overlay, because renderHandledScreen needs their
        // slot list. The after-render hook is bound to that one screen instance and draws after
        // the screen's own rendering.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_465<?> handledScreen) {
                ScreenEvents.afterRender(screen).register((renderedScreen, context, mouseX, mouseY, tickDelta) ->
                    ItemCustomTagHighlighter.renderHandledScreen(handledScreen, context)
                );
            }
        });
        // Both checks run independently and append to the end of the tooltip, so one item can show
        // both warnings, each gated by its own toggle.
        ItemTooltipCallback.EVENT.register((stack, tooltipContext, tooltipType, lines) -> {
            if (AngyHelperConfig.get().highlightBrokenItems && ItemCustomTagHighlighter.hasBrokenCustomTag(stack)) {
                lines.add(class_2561.method_43470("Broken item. Use /fixitem").method_27692(class_124.field_1061));
            }
            if (AngyHelperConfig.get().highlightUnusableWool && ItemCustomTagHighlighter.hasUnusableWoolNameOrder(stack)) {
                lines.add(class_2561.method_43470("Unusable wool. Convert at BW trader.").method_27692(class_124.field_1061));
            }
        });

        // Registers "/angyhelper itemnbt". The handler returns 0 on each early exit and 1 only
        // after the copy, which Brigadier treats as the command's result count.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            LiteralArgumentBuilder<FabricClientCommandSource> root =
                ClientCommandManager.literal("angyhelper")
                    .then(ClientCommandManager.literal("itemnbt")
                        .executes(context -> {
                            class_310 client = class_310.method_1551();

                            // Without a player there is no hand to read and no chat to report to,
                            // so the command fails silently.
                            if (client.field_1724 == null) {
                                return 0;
                            }

                            class_1799 stack = client.field_1724.method_6047();
                            if (stack.method_7960()) {
                                client.field_1724.method_7353(class_2561.method_43470("No item in main hand."), false);
                                return 0;
                            }

                            // The world's registry access is needed on the next step to serialise
                            // the stack's components, so the command stops with a message until it
                            // exists.
                            if (client.field_1687 == null) {
                                client.field_1724.method_7353(class_2561.method_43470("World not ready yet."), false);
                                return 0;
                            }

                            // Serialises the stack with the world's registries, puts the string
                            // form on the clipboard, then confirms in chat.
                            String nbt = stack.method_57358(client.field_1687.method_30349()).toString();
                            client.field_1774.method_1455(nbt);
                            client.field_1724.method_7353(class_2561.method_43470("Copied full item data to clipboard."), false);
                            return 1;
                        }));

            dispatcher.register(root);
        });
    }

    /**
     * Runs inside ALLOW_GAME, where true drops the message. The tip test uses the plain string, so
     * formatting does not matter. A matched tip returns before the summarizer sees it, and any
     * other message is left to the summarizer to block or pass.
     */
    private static boolean shouldBlockGameMessage(class_2561 message) {
        String raw = message.getString();
        if (AngyHelperConfig.get().hideServerTips && SERVER_TIP_MESSAGE.matcher(raw).matches()) {
            return true;
        }
        return MiningLootSummarizer.handleIncomingMessage(message);
    }

}
