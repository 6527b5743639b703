// The start: plays Fabric Loader, Fabric API, ModMenu and the game around AngyHelper, once for each job,
// and prints what a player would see. Every result comes from the mod's own code.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LayeredDrawerWrapper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class AngyHelperExample {
    public static final class_310 CLIENT = class_310.method_1551();
    public static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    public static final LayeredDrawerWrapper HUD = new LayeredDrawerWrapper();

    private AngyHelperExample() {
    }

    // As Fabric Loader: create each entrypoint that fabric.mod.json names, then call the main and client ones.
    public static Map<String, List<Object>> loadMod() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                AngyHelperExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        Map<String, List<Object>> created = new LinkedHashMap<>();
        for (String key : entrypoints.keySet()) {
            for (JsonElement className : entrypoints.getAsJsonArray(key)) {
                // Each entry is read as a bare class name, whereas Fabric Loader also accepts
                // objects with a value and an adapter, and Class::member references.
                created.computeIfAbsent(key, k -> new ArrayList<>())
                    .add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        created.getOrDefault("main", List.of()).forEach(entrypoint -> ((ModInitializer) entrypoint).onInitialize());
        created.getOrDefault("client", List.of()).forEach(entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient());
        return created;
    }

    // As the game: a window, a player in a world, then the mod's commands and HUD layers are registered.
    public static void startGame() {
        CLIENT.method_22683().scaledWidth = 427;
        CLIENT.method_22683().scaledHeight = 240;
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1687 = new class_638();
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, CLIENT.field_1687.method_30349());
        HudLayerRegistrationCallback.EVENT.invoker().register(HUD);
    }

    // A game message from the server: it reaches the chat only if every ALLOW_GAME listener allows it.
    public static void receive(String line) {
        class_2561 message = class_2561.method_43470(line);
        if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(message, false)) {
            // No MODIFY_GAME listener runs and a blocked line fires no GAME_CANCELED event here,
            // whereas Fabric API runs both.
            ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
            CLIENT.field_1724.method_7353(message, false);
        }
    }

    public static void tick(long skippedMs) {
        class_156.skip(skippedMs);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    public static List<String> renderHud() {
        class_332 context = new class_332();
        HUD.render(context);
        return context.draws;
    }

    public static void openScreen(class_437 screen) {
        CLIENT.field_1755 = screen;
        ScreenEvents.AFTER_INIT.invoker().afterInit(CLIENT, screen,
            CLIENT.method_22683().method_4486(), CLIENT.method_22683().method_4502());
    }

    public static List<String> renderScreen() {
        class_332 context = new class_332();
        // Only the after-render event fires, with the mouse at 0,0 and a tick delta of 0.
        ScreenEvents.afterRender(CLIENT.field_1755).invoker().afterRender(CLIENT.field_1755, context, 0, 0, 0f);
        return context.draws;
    }

    public static List<class_2561> tooltip(class_1799 stack) {
        // The first line is the item's id, whereas the game starts a tooltip with the item's
        // display name.
        List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470(stack.method_7909().id)));
        // The tooltip context and type go in as null, whereas the game passes real ones.
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines);
        return lines;
    }

    public static int command(String line) {
        return COMMANDS.execute(line, new FabricClientCommandSource() { });
    }

    public static class_1799 withCustomData(class_1792 item, class_2487 customData) {
        return new class_1799(item).set(class_9334.field_49628, new class_9279(customData));
    }

    public static class_1799 brokenItem() {
        return withCustomData(new class_1792("minecraft:diamond_pickaxe"), new class_2487().put("custom", new class_2487()));
    }

    public static class_1799 unusableWool() {
        return withCustomData(class_1802.field_19059, new class_2487().put("display",
            new class_2487().put("Name", "{\"text\":\"\",\"extra\":[{\"text\":\"Black Wool\"}]}")));
    }

    public static void main(String[] args) throws Exception {
        Path settings = FabricLoader.getInstance().getConfigDir().resolve("angyhelper.json");
        Files.deleteIfExists(settings);
        System.out.println("== the mod loads");
        Map<String, List<Object>> entrypoints = loadMod();
        System.out.println("entrypoints: " + entrypoints);
        startGame();
        System.out.println("== no settings file, so defaults are written: " + settings + " " + Files.exists(settings));

        System.out.println("== a TIP line, hideServerTips off");
        send("[Server] TIP: Use /warp to travel.");

        System.out.println("== ModMenu opens the settings screen");
        ClothConfigScreen screen = (ClothConfigScreen) ((ModMenuApi) entrypoints.get("modmenu").get(0))
            .getModConfigScreenFactory().create(null);
        openScreen(screen);
        screen.categories.forEach(category -> System.out.println("category " + category.name.getString() + ": "
            + category.entries.stream().map(entry -> entry.getFieldName().getString()).toList()));
        screen.setValue("Hide server TIP messages", true);
        screen.setValue("Intercept GEM FIND messages", true);
        screen.setValue("Intercept PET DROP messages", true);
        System.out.println("saved: " + screen.save() + "\n" + Files.readString(settings));
        Screens.getButtons(screen).forEach(System.out::println);
        ((class_4185) Screens.getButtons(screen).get(0)).press();
        System.out.println("link confirmation asks about: " + ((class_407) CLIENT.field_1755).url);
        CLIENT.field_1755 = null;

        System.out.println("== the same TIP lines, hideServerTips on");
        send("[Server] TIP: Use /warp to travel.");
        send("ᴛɪᴘ: Sell gems at the market.");
        System.out.println("== mining loot, GEM FIND and PET DROP lines, then a tick 15s later");
        send("[◆] You found a Ruby! (1 in 1,000)");
        send("[◆] You found a Ruby! (1 in 1,000)");
        send("[★] You found some Coal!");
        send("◆ GEM FIND!");
        send("");
        send("You uncovered a Sapphire! (1 in 5,000)");
        send("");
        send("★ PET DROP!");
        send("");
        send("You found a Rock Golem while mining!");
        send("1 in 10,000 chance.");
        send("");
        tick(15_000L);

        System.out.println("== a resource reset, then a HUD frame a minute later (the hotbar holds a broken item and a wool)");
        send("[MRL] Flower has been reset automatically!");
        class_1799 broken = brokenItem();
        class_1799 wool = unusableWool();
        CLIENT.field_1724.inventory.stacks[0] = broken;
        CLIENT.field_1724.inventory.stacks[1] = wool;
        tick(60_000L);
        renderHud().forEach(draw -> System.out.println("[hud] " + draw));

        System.out.println("== a chest screen holding the broken item and the wool");
        class_1703 chest = new class_1703();
        chest.field_7761.add(new class_1735(broken, 8, 18));
        chest.field_7761.add(new class_1735(wool, 26, 18));
        openScreen(new class_465<>(chest, 125, 37));
        renderScreen().forEach(draw -> System.out.println("[screen] " + draw));
        CLIENT.field_1755 = null;

        System.out.println("== tooltips");
        tooltip(broken).forEach(line -> System.out.println("[tooltip] " + line));
        tooltip(wool).forEach(line -> System.out.println("[tooltip] " + line));

        System.out.println("== /angyhelper itemnbt with the broken item in hand");
        command("angyhelper itemnbt");
        System.out.println("clipboard: " + CLIENT.field_1774.clipboard);
    }

    private static void send(String line) {
        System.out.println("server sends: \"" + line + "\"");
        receive(line);
    }
}
