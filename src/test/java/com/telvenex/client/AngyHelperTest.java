/*
 * JUnit tests that drive the mod end to end. The mod is loaded once; each test then starts from a
 * fresh player, world and settings file, and feeds chat lines, passes time with tick, renders the
 * HUD or screens, or runs commands. Each test then checks what reaches chat, what is drawn and
 * what is saved. All tests share the settings file and the CLIENT singleton, so freshGame must
 * reset both before each test. The timings assume that tick(ms) lets that many milliseconds pass.
 */
package com.telvenex.client;

import static example.AngyHelperExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.telvenex.AngyHelper;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_638;
import net.minecraft.class_746;

// The mod is loaded once, as the example loads it; each test then plays the game's part through the stand-ins.
class AngyHelperTest {
    /**
     * Taken from the loader's config directory. When this file is deleted before a load, the mod
     * starts from its defaults and writes them out, as j2 reads back.
     */
    private static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("angyhelper.json");
    /**
     * Header line of every loot summary. Its 15s matches the default miningLootSummarySeconds,
     * which is why the tests tick a total of 15 000 ms to reach it.
     */
    private static final String SUMMARY = "[gold] You have gotten the following in the last 15s:";
    /**
     * Objects the loader created, keyed by entrypoint name (main, client, modmenu). j1 and j12
     * read the first object under each key.
     */
    private static Map<String, List<Object>> entrypoints;
    /**
     * Everything written to standard error while the mod loaded; j1 looks for the init message in
     * it.
     */
    private static String loadLog;

    @BeforeAll
    static void loadModOnce() throws Exception {
        // Deleting the file first means the load starts from defaults, not from settings left by
        // an earlier run.
        Files.deleteIfExists(SETTINGS);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error goes to a buffer only around the load. The finally block restores it even
        // if loading throws, so later output is not swallowed.
        System.setErr(new PrintStream(log, true));
        try {
            entrypoints = loadMod();
        } finally {
            System.setErr(err);
        }
        loadLog = log.toString();
        startGame();
    }

    @BeforeEach
    void freshGame() throws Exception {
        // Deleting the file and loading again gives every test default settings. Edits made
        // through AngyHelperConfig.get() or the settings screen therefore do not leak into the
        // next test.
        Files.deleteIfExists(SETTINGS);
        AngyHelperConfig.load();
        // The tick runs while there is no player. Anything it posts cannot land in the new
        // player's chat list, which is the one chat() reads.
        CLIENT.field_1724 = null;
        tick(0L);
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1687 = new class_638();
        // By default no screen is open. j9 depends on this for the hotbar fills and opens a screen
        // itself to test the other case.
        CLIENT.field_1755 = null;
    }

    /**
     * Chat lines as strings. Coloured lines start with a tag such as [gold], as the expected lists
     * show.
     */
    private static List<String> chat() {
        return CLIENT.field_1724.chat.stream().map(Object::toString).toList();
    }

    private static void receiveAll(String... lines) {
        // Lines arrive in the given order. This matters where a banner comes before the lines it
        // covers.
        List.of(lines).forEach(example.AngyHelperExample::receive);
    }

    @Test
    void j1LoaderCreatesAndCallsEachEntrypoint() {
        assertInstanceOf(AngyHelper.class, entrypoints.get("main").get(0));
        assertInstanceOf(AngyHelperClient.class, entrypoints.get("client").get(0));
        assertInstanceOf(AngyHelperModMenu.class, entrypoints.get("modmenu").get(0));
        assertTrue(loadLog.contains("Mod Initialized"), loadLog);
    }

    @Test
    void j2SettingsFileIsWrittenWithDefaultsAndReadBack() throws Exception {
        // This first read sees the defaults written by freshGame's load. The hand-written file
        // then names only two keys, and both are read back.
        assertTrue(Files.readString(SETTINGS).contains("\"miningLootSummarySeconds\": 15"));
        Files.writeString(SETTINGS, "{\"hideServerTips\": true, \"uiX\": 40}");
        AngyHelperConfig.load();
        assertTrue(AngyHelperConfig.get().hideServerTips);
        assertEquals(40, AngyHelperConfig.get().uiX);
    }

    @Test
    void brokenSettingsGiveDefaultsAndBadValuesAreMended() throws Exception {
        // Truncated JSON: the whole file is dropped, and uiX takes its default of 10 rather than
        // the 40 the file began to give.
        Files.writeString(SETTINGS, "{\"uiX\": 40,");
        AngyHelperConfig.load();
        assertEquals(10, AngyHelperConfig.get().uiX);
        // A summary window of 0 is replaced by the default 15. The empty timerOrder map is
        // refilled, so Flower gets its default position of 1.
        Files.writeString(SETTINGS, "{\"miningLootSummarySeconds\": 0, \"timerOrder\": {}}");
        AngyHelperConfig.load();
        assertEquals(15, AngyHelperConfig.get().miningLootSummarySeconds);
        assertEquals(1, AngyHelperConfig.get().timerOrder.get("Flower"));
    }

    @Test
    void j3ServerTipsAreHiddenOnlyWhenSwitchedOn() {
        // This line arrives while hideServerTips is still off, so it is the only line left in
        // chat.
        receive("[Server] TIP: Use /warp to travel.");
        AngyHelperConfig.get().hideServerTips = true;
        // Once the switch is on, both forms of tip line are hidden: the bracketed server prefix
        // and the small-capital form.
        receiveAll("[Server] TIP: Use /warp to travel.", "ᴛɪᴘ: Sell gems at the market.");
        assertEquals(List.of("[Server] TIP: Use /warp to travel."), chat());
    }

    @Test
    void j4LootIsHiddenAndSummarisedRarestFirstAfterTheWindow() {
        receiveAll("[★] You found some Coal!", "[◆] You found a Ruby! (1 in 1,000)",
            "[◆] You found a Ruby! (1 in 1,000)", "[◆] You found an Opal! (1 in 5,000)");
        // At 14 000 ms the window is still open and the lines stay hidden. The next 1 000 ms
        // reaches 15 000 and the summary appears.
        tick(14_000L);
        assertEquals(List.of(), chat());
        tick(1_000L);
        // Rarest first: 1 in 5,000 comes before 1 in 1,000, and Coal, which has no odds, comes
        // last. The two Ruby lines merge into 2x.
        assertEquals(List.of(SUMMARY, "[yellow] 1x Opal (1 in 5,000)", "[yellow] 2x Ruby (1 in 1,000)", "[yellow] 1x Coal"), chat());
    }

    @Test
    void summaryOrdersEqualRarityByCountThenName() {
        receiveAll("[★] You found some Iron!", "[★] You found some Coal!", "[★] You found some Gold!", "[★] You found some Gold!");
        tick(15_000L);
        // No line has odds, so Gold leads on its count of 2, and Coal and Iron follow by name.
        assertEquals(List.of(SUMMARY, "[yellow] 2x Gold", "[yellow] 1x Coal", "[yellow] 1x Iron"), chat());
    }

    @Test
    void onlyMarkedLootLinesAreTakenAndOnlyWhileSummarising() {
        // The Opal line ends with a period but carries the marker, and it is kept out of chat. The
        // unmarked lines pass through unchanged because gem and pet interception are off unless a
        // test turns them on.
        receiveAll("[◆] You found an Opal. (1 in 5,000)", "You found a Ruby! (1 in 1,000)",
            "You uncovered a Sapphire! (1 in 5,000)", "You found a Rock Golem while mining!");
        AngyHelperConfig.get().summarizeMiningLoot = false;
        // Once summarising is off, even a marked line reaches chat.
        receive("[★] You found some Coal!");
        assertEquals(List.of("You found a Ruby! (1 in 1,000)", "You uncovered a Sapphire! (1 in 5,000)",
            "You found a Rock Golem while mining!", "[★] You found some Coal!"), chat());
    }

    @Test
    void j5GemFindLinesAreHiddenAndSummedInRed() {
        AngyHelperConfig.get().interceptGemFindMessages = true;
        // The banner, the blank lines around it and the find line are all held back. Only the item
        // and its odds reach the summary, in red.
        receiveAll("◆ GEM FIND!", "", "You uncovered a Sapphire! (1 in 5,000)", " ");
        tick(15_000L);
        assertEquals(List.of(SUMMARY, "[red] 1x Sapphire (1 in 5,000)"), chat());
    }

    @Test
    void j6PetDropLinesAreHiddenAndSummedInGold() {
        AngyHelperConfig.get().interceptPetDropMessages = true;
        // The odds come from a separate line after the find. They are joined to Rock Golem in the
        // gold summary line.
        receiveAll("★ PET DROP!", "", "You found a Rock Golem while mining!", "1 in 10,000 chance.", "");
        tick(15_000L);
        assertEquals(List.of(SUMMARY, "[gold] 1x Rock Golem (1 in 10,000)"), chat());
    }

    @Test
    void blankLinesAreHiddenOnlyInTheTenSecondsAfterABanner() {
        AngyHelperConfig.get().interceptGemFindMessages = true;
        AngyHelperConfig.get().interceptPetDropMessages = true;
        // The banner opens a ten-second window in which blank lines are hidden.
        receiveAll("◆ GEM FIND!", "");
        tick(9_000L);
        // At 9 s the window is still open, and a zero-width space counts as blank, so it is
        // hidden.
        receive("\u200b");
        tick(2_000L);
        // At 11 s the first window has closed, so this empty line shows. The pet banner then opens
        // a new window.
        receiveAll("", "★ PET DROP!");
        tick(11_000L);
        // Another 11 s later that window has closed as well, so both the empty line and the odds
        // line show.
        receiveAll("", "1 in 10,000 chance.");
        assertEquals(List.of("", "", "1 in 10,000 chance."), chat());
    }

    @Test
    void j7ResetLineStartsItsTimerOnTheHud() {
        receive("[MRL] Flower has been reset automatically!");
        tick(60_500L);
        List<String> hud = renderHud();
        // The row is an icon at the default 10,10, its label 18 px right and 4 px down at 28,14,
        // and then the time. Rows whose timer has not started show ??? in dark grey.
        assertEquals(List.of("item minecraft:spore_blossom at 10,10", "text \"Flower: \" at 28,14 #FFFFFF",
            "text \"3:59\" at 76,14 #FFFFFF"), hud.subList(0, 3));
        assertTrue(hud.contains("text \"???\" at 118,68 #555555"), hud.toString());
    }

    @Test
    void timerTurnsReadyAndRowsFollowOrderAndAlignment() {
        receive("[MRL] Black Wool has been reset automatically!");
        // 900 000 ms is 15 minutes, long enough for the Wool timer to read RDY in green.
        tick(900_000L);
        // Order 0 moves Wool to the top row. Right alignment mirrors the row: text comes first,
        // the label reads " :Wool", and the icon ends it at 401,10.
        AngyHelperConfig.get().timerOrder.put("Wool", 0);
        AngyHelperConfig.get().timerAlignment = AngyHelperConfig.TimerAlignment.RIGHT;
        assertEquals(List.of("text \"RDY\" at 345,14 #55FF55", "text \" :Wool\" at 363,14 #FFFFFF",
            "item minecraft:black_wool at 401,10"), renderHud().subList(0, 3));
        AngyHelperConfig.get().timerAlignment = AngyHelperConfig.TimerAlignment.CENTER;
        // Centred, the same row's icon moves to 187,10.
        assertEquals("item minecraft:black_wool at 187,10", renderHud().get(0));
    }

    @Test
    void j8ContainerSlotsOfBrokenItemsAndUnusableWoolAreFilled() {
        class_1703 chest = new class_1703();
        chest.field_7761.add(new class_1735(brokenItem(), 8, 18));
        chest.field_7761.add(new class_1735(unusableWool(), 26, 18));
        openScreen(new class_465<>(chest, 100, 50));
        // With the screen opened at 100,50, slot 8,18 sits at 108,68. The fill starts one pixel
        // before that, at 107,67, and spans 18 px to 125,85. It is red for the broken item and
        // yellow for the wool one slot to the right.
        assertEquals(List.of("fill 107,67 to 125,85 #66FF0000", "fill 125,67 to 143,85 #66FFFF00"), renderScreen());
    }

    @Test
    void fullCustomCompoundsAndExtraBeforeTextWoolAreNotFlagged() {
        // A custom compound that holds data is not flagged. brokenItem's custom compound is empty,
        // as j11's copied data shows.
        assertFalse(ItemCustomTagHighlighter.hasBrokenCustomTag(withCustomData(new class_1792("minecraft:stick"),
            new class_2487().put("custom", new class_2487().put("uses", "3")))));
        // A wool name whose JSON puts extra before text is not flagged.
        assertFalse(ItemCustomTagHighlighter.hasUnusableWoolNameOrder(withCustomData(class_1802.field_19059,
            new class_2487().put("display", new class_2487().put("Name", "{\"extra\":[],\"text\":\"\"}")))));
    }

    @Test
    void j9HotbarSlotsAreFilledOnlyWhileNoScreenIsOpen() {
        CLIENT.field_1724.inventory.stacks[2] = brokenItem();
        CLIENT.field_1724.inventory.stacks[3] = unusableWool();
        List<String> hud = renderHud();
        // Hotbar fills are 20 px squares, and slot 3's begins where slot 2's ends, at 182. They
        // are the last draws in the HUD list.
        assertEquals(List.of("fill 162,218 to 182,238 #66FF0000", "fill 182,218 to 202,238 #66FFFF00"),
            hud.subList(hud.size() - 2, hud.size()));
        CLIENT.field_1755 = new class_437();
        // With any screen open, the hotbar fills are skipped.
        assertTrue(renderHud().stream().noneMatch(draw -> draw.startsWith("fill")));
    }

    @Test
    void j10TooltipsWarnOfBrokenItemsAndUnusableWool() {
        // The warning is the tooltip line at index 1.
        assertEquals("[red] Broken item. Use /fixitem", tooltip(brokenItem()).get(1).toString());
        assertEquals("[red] Unusable wool. Convert at BW trader.", tooltip(unusableWool()).get(1).toString());
    }

    @Test
    void j11ItemDataCommandCopiesTheHeldItem() {
        // Slot 0 is the held item because selectedSlot starts at 0.
        CLIENT.field_1724.inventory.stacks[0] = brokenItem();
        // On success the command returns 1, copies the item's full data as SNBT to the clipboard
        // and confirms in chat.
        assertEquals(1, command("angyhelper itemnbt"));
        assertEquals("{id:\"minecraft:diamond_pickaxe\",components:{\"minecraft:custom_data\":{custom:{}}}}",
            CLIENT.field_1774.clipboard);
        assertEquals(List.of("Copied full item data to clipboard."), chat());
    }

    @Test
    void itemDataCommandNeedsAnItemAndAWorld() {
        // With an empty main hand the command returns 0 and says so in chat.
        assertEquals(0, command("angyhelper itemnbt"));
        CLIENT.field_1724.inventory.stacks[0] = brokenItem();
        CLIENT.field_1687 = null;
        // With an item but no world the command also returns 0, with its own message.
        assertEquals(0, command("angyhelper itemnbt"));
        assertEquals(List.of("No item in main hand.", "World not ready yet."), chat());
    }

    @Test
    void j12SettingsScreenSavesEachValueAndOffersDiscord() throws Exception {
        ClothConfigScreen screen = (ClothConfigScreen) ((ModMenuApi) entrypoints.get("modmenu").get(0))
            .getModConfigScreenFactory().create(null);
        openScreen(screen);
        assertEquals(List.of("Chat", "Timer", "Inventory"), screen.categories.stream().map(category -> category.name.getString()).toList());
        screen.setValue("Hide server TIP messages", true);
        screen.setValue("Alignment", AngyHelperConfig.TimerAlignment.RIGHT);
        // Wool is found even though it sits inside a sub-category, because the screen's field
        // search includes sub-category entries.
        screen.setValue("Wool", 3);
        // save() returns true only when every int field is within its limits.
        assertTrue(screen.save());
        String saved = Files.readString(SETTINGS);
        assertTrue(saved.contains("\"hideServerTips\": true") && saved.contains("\"timerAlignment\": \"RIGHT\"")
            && saved.contains("\"Wool\": 3"), saved);
        class_437 otherScreen = new class_437();
        openScreen(otherScreen);
        // Another screen gets no buttons, so the button is added only to the mod's settings
        // screen.
        assertEquals(List.of(), Screens.getButtons(otherScreen));
        ((class_4185) Screens.getButtons(screen).get(0)).press();
        // Pressing the button opens a class_407 screen that holds the invite link.
        assertEquals("https://chat.example/invite", ((class_407) CLIENT.field_1755).url);
    }
}
