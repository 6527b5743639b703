/*
 * Builds the settings screen with Cloth Config using Chat, Timer and Inventory categories. Each
 * entry's save consumer writes straight into the shared config object, and the builder's saving
 * runnable then writes it to disk. A screen-init hook, registered at most once, adds a link
 * button. It adds the button only to the screen instance that create returned most recently, which
 * a static field tracks. The HUD position limits come from the window size read when the screen is
 * built.
 */
package com.telvenex.client;

import java.util.LinkedHashMap;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class AngyHelperConfigScreen {
    private static final String DISCORD_URL = "https://chat.example/invite";
    /**
     * Guards the AFTER_INIT registration so that opening the settings screen many times does not
     * stack duplicate listeners.
     */
    private static boolean discordButtonHookRegistered = false;
    /**
     * Compared by reference in the hook, so only the exact instance from the latest create call
     * receives the button.
     */
    private static class_437 pendingDiscordButtonScreen = null;

    private AngyHelperConfigScreen() {
    }

    public static class_437 create(class_437 parent) {
        ensureDiscordButtonHook();

        AngyHelperConfig config = AngyHelperConfig.get();
        class_310 client = class_310.method_1551();
        // Clamping to 0 keeps each upper bound at or above the lower bound of 0 used by the HUD X
        // and Y fields.
        int maxX = Math.max(0, client.method_22683().method_4486());
        int maxY = Math.max(0, client.method_22683().method_4502());
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43470("AngyHelper"));

        ConfigCategory chat = builder.getOrCreateCategory(class_2561.method_43470("Chat"));
        ConfigCategory timer = builder.getOrCreateCategory(class_2561.method_43470("Timer"));
        ConfigCategory inventory = builder.getOrCreateCategory(class_2561.method_43470("Inventory"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // setDefaultValue is what the entry's reset restores. The consumer only changes config
        // when the screen is saved, not while the toggle is flipped.
        chat.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Summarize mining loot chat"),
                config.summarizeMiningLoot)
            .setDefaultValue(true)
            .setSaveConsumer(value -> config.summarizeMiningLoot = value)
            .build());

        chat.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Intercept GEM FIND messages"),
                config.interceptGemFindMessages)
            .setDefaultValue(false)
            .setSaveConsumer(value -> config.interceptGemFindMessages = value)
            .build());

        chat.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Intercept PET DROP messages"),
                config.interceptPetDropMessages)
            .setDefaultValue(false)
            .setSaveConsumer(value -> config.interceptPetDropMessages = value)
            .build());

        chat.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Hide server TIP messages"),
                config.hideServerTips)
            .setDefaultValue(false)
            .setSaveConsumer(value -> config.hideServerTips = value)
            .build());

        // The UI limits this to 1–600. Loading only repairs values below 1, so a hand-edited file
        // can hold larger values.
        chat.addEntry(entryBuilder.startIntField(
                class_2561.method_43470("Mining loot summary seconds"),
                config.miningLootSummarySeconds)
            .setDefaultValue(15)
            .setMin(1)
            .setMax(600)
            .setSaveConsumer(value -> config.miningLootSummarySeconds = value)
            .build());

        timer.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Enabled"),
                config.enabled)
            .setDefaultValue(true)
            .setSaveConsumer(value -> config.enabled = value)
            .build());

        // The upper limit is the window width when the screen is built, so resizing while it is
        // open does not change the bound.
        timer.addEntry(entryBuilder.startIntField(
                class_2561.method_43470("HUD X"),
                config.uiX)
            .setDefaultValue(10)
            .setMin(0)
            .setMax(maxX)
            .setSaveConsumer(value -> config.uiX = value)
            .build());

        timer.addEntry(entryBuilder.startIntField(
                class_2561.method_43470("HUD Y"),
                config.uiY)
            .setDefaultValue(10)
            .setMin(0)
            .setMax(maxY)
            .setSaveConsumer(value -> config.uiY = value)
            .build());

        timer.addEntry(entryBuilder.startEnumSelector(
                class_2561.method_43470("Alignment"),
                AngyHelperConfig.TimerAlignment.class,
                config.timerAlignment)
            .setDefaultValue(AngyHelperConfig.TimerAlignment.LEFT)
            .setSaveConsumer(value -> config.timerAlignment = value)
            .build());

        // Ranks run from 1 to the number of timer definitions. A label absent from the map starts
        // at that maximum; with four definitions, an unmapped timer shows 4.
        int maxOrder = ResourceTimers.getDefinitions().size();
        SubCategoryBuilder orderCategory = entryBuilder.startSubCategory(class_2561.method_43470("Order"));
        for (ResourceTimers.TimerDefinition definition : ResourceTimers.getDefinitions()) {
            int currentOrder = config.timerOrder != null
                ? config.timerOrder.getOrDefault(definition.label, maxOrder)
                : maxOrder;
            // The default equals the rank read at build time, so resetting restores the stored
            // rank rather than the built-in order.
            orderCategory.add(entryBuilder.startIntField(class_2561.method_43470(definition.label), currentOrder)
                .setDefaultValue(currentOrder)
                .setMin(1)
                .setMax(maxOrder)
                .setSaveConsumer(value -> {
                    // Recreates the map if it is null, so a save never fails on a missing order
                    // table.
                    if (config.timerOrder == null) {
                        config.timerOrder = new LinkedHashMap<>();
                    }
                    config.timerOrder.put(definition.label, value);
                })
                .build());
        }
        timer.addEntry(orderCategory.build());

        inventory.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Highlight broken items"),
                config.highlightBrokenItems)
            .setDefaultValue(true)
            .setSaveConsumer(value -> config.highlightBrokenItems = value)
            .build());

        inventory.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43470("Highlight unusable wool"),
                config.highlightUnusableWool)
            .setDefaultValue(true)
            .setSaveConsumer(value -> config.highlightUnusableWool = value)
            .build());

        // Persists whatever the save consumers have written into the shared config object.
        builder.setSavingRunnable(AngyHelperConfig::save);
        class_437 configScreen = builder.build();
        // Recorded before returning, so the AFTER_INIT hook recognises this instance when the
        // screen is first initialised.
        pendingDiscordButtonScreen = configScreen;
        return configScreen;
    }

    private static void ensureDiscordButtonHook() {
        if (discordButtonHookRegistered) {
            return;
        }

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen != pendingDiscordButtonScreen) {
                return;
            }

            // The button is 100×20, 8 px from the top, with its right edge 8 px from the screen's
            // right. For a width of 427, x is 319. Math.max keeps x at 8 or more when the width is
            // below 116. Its press action comes from class_407, built with this screen and the
            // link constant.
            Screens.getButtons(screen).add(
                class_4185.method_46430(
                        class_2561.method_43470("Discord"),
                        class_407.method_60867(screen, DISCORD_URL, true)
                    )
                    .method_46434(Math.max(8, scaledWidth - 108), 8, 100, 20)
                    .method_46431()
            );
        });

        discordButtonHookRegistered = true;
    }
}
