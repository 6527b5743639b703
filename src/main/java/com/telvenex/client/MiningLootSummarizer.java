/*
 * Hides mining loot chat lines and gathers them into a timed window that is later printed as one
 * sorted summary. handleIncomingMessage decides for each line whether to swallow it. Banner lines
 * and the blank lines around them are hidden for up to ten seconds. A pet drop arrives as an item
 * line and then a rarity line, joined through pendingPetDropItemName. Other lines go through
 * parseLoot, and each recognised drop is counted by addLootEntry. tick calls flushIfNeeded to
 * print and clear the window once the configured seconds pass, and resets all shared state when
 * there is no player.
 */
package com.telvenex.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MiningLootSummarizer {
	/**
	 * Used when the configured summary length is below one second, so the window is never zero or
	 * negative.
	 */
	private static final int DEFAULT_SUMMARY_SECONDS = 15;

	/**
	 * The lazy name group leaves out the trailing ! or ., and the rarity group keeps text such as
	 * "1 in 1,000" with its commas; LootEntry later parses it into a sort rank.
	 */
	private static final Pattern FOUND_WITH_RARITY = Pattern.compile("^\\[(?:◆|★)] You found (?:a|an) (.+?)[!.] \\((1 in [\\d,]+)\\)$");
	private static final Pattern FOUND_WITHOUT_RARITY = Pattern.compile("^\\[(?:◆|★)] You found some (.+)!$");
	private static final Pattern UNCOVERED_WITH_RARITY = Pattern.compile("^You uncovered (?:a|an) (.+?)[!.] \\((1 in [\\d,]+)\\)$");
	/**
	 * Pet drops span two lines: this one gives the item, and the next line must match
	 * PET_DROP_RARITY to complete the entry.
	 */
	private static final Pattern PET_DROP_ITEM = Pattern.compile("^You found (?:a|an) (.+?) while mining!$");
	private static final Pattern PET_DROP_RARITY = Pattern.compile("^1 in ([\\d,]+) chance\\.$");

	/**
	 * Keyed by name|rarity|source, so the same item with a different rarity or source is counted
	 * separately; the summary re-sorts the values, so insertion order does not decide output
	 * order.
	 */
	private static final Map<String, LootEntry> WINDOW_COUNTS = new LinkedHashMap<>();
	/**
	 * Zero means no window is open; addLootEntry sets it on the first entry and flushIfNeeded
	 * resets it.
	 */
	private static long windowStartMs;
	private static final long GEM_FIND_BANNER_SUPPRESS_MS = 10_000L;
	private static final long PET_DROP_BANNER_SUPPRESS_MS = 10_000L;
	/**
	 * Deadlines for hiding blank lines after a banner, with zero meaning none; every blank line
	 * before the deadline is hidden, not just the first.
	 */
	private static long suppressBlankGemFindUntilMs = 0L;
	private static long suppressBlankPetDropUntilMs = 0L;
	/**
	 * Cleared by the first blank line hidden after a banner; later blank lines are still hidden
	 * until the deadline.
	 */
	private static boolean suppressNextGemFindBlankLine;
	private static boolean suppressNextPetDropBlankLine;
	/**
	 * Item name from the pet item line, held until its rarity line arrives; null when no pet drop
	 * is in progress.
	 */
	private static String pendingPetDropItemName;

	private MiningLootSummarizer() {}

	/**
	 * Returns true when the line is consumed and should be hidden, false to let it show. Order
	 * matters: banners and blank lines are checked first, then the two pet lines, then parseLoot.
	 */
	public static boolean handleIncomingMessage(class_2561 message) {
		AngyHelperConfig config = AngyHelperConfig.get();
		if (!config.enabled || !config.summarizeMiningLoot) {
			return false;
		}

		// Banners are compared after trimming, while the loot patterns are anchored against the
		// untrimmed plain text.
		String raw = message.getString();
		long now = class_156.method_658();
		String trimmed = raw.trim();

		// Turning an intercept option off drops its pending suppression, so an old deadline cannot
		// hide later blank lines.
		if (!config.interceptGemFindMessages) {
			suppressNextGemFindBlankLine = false;
			suppressBlankGemFindUntilMs = 0L;
		}
		if (!config.interceptPetDropMessages) {
			suppressNextPetDropBlankLine = false;
			suppressBlankPetDropUntilMs = 0L;
			pendingPetDropItemName = null;
		}

		// Remove the extra banner-only lines.
		if (config.interceptGemFindMessages && "◆ GEM FIND!".equals(trimmed)) {
			suppressNextGemFindBlankLine = true;
			suppressBlankGemFindUntilMs = now + GEM_FIND_BANNER_SUPPRESS_MS;
			return true;
		}
		if (config.interceptGemFindMessages && isEffectivelyBlank(raw) && suppressNextGemFindBlankLine && now <= suppressBlankGemFindUntilMs) {
			suppressNextGemFindBlankLine = false;
			return true;
		}
		// Example: a banner at t=0 sets the deadline to 10,000 ms, so blank lines at 2s and 9s are
		// hidden but one at 11s is shown.
		if (config.interceptGemFindMessages && isEffectivelyBlank(raw) && now <= suppressBlankGemFindUntilMs) {
			return true;
		}
		if (config.interceptPetDropMessages && "★ PET DROP!".equals(trimmed)) {
			suppressNextPetDropBlankLine = true;
			suppressBlankPetDropUntilMs = now + PET_DROP_BANNER_SUPPRESS_MS;
			return true;
		}
		if (config.interceptPetDropMessages && isEffectivelyBlank(raw) && suppressNextPetDropBlankLine && now <= suppressBlankPetDropUntilMs) {
			suppressNextPetDropBlankLine = false;
			return true;
		}
		if (config.interceptPetDropMessages && isEffectivelyBlank(raw) && now <= suppressBlankPetDropUntilMs) {
			return true;
		}

		if (config.interceptPetDropMessages) {
			Matcher petItem = PET_DROP_ITEM.matcher(raw);
			if (petItem.matches()) {
				// Nothing is counted yet; the following rarity line completes the drop.
				pendingPetDropItemName = petItem.group(1).trim();
				// Hide trailing blank line(s) after the pet header row.
				suppressBlankPetDropUntilMs = now + PET_DROP_BANNER_SUPPRESS_MS;
				return true;
			}
			Matcher petRarity = PET_DROP_RARITY.matcher(raw);
			// A rarity line with no pending item falls through, matches no loot pattern and stays
			// visible.
			if (petRarity.matches() && pendingPetDropItemName != null && !pendingPetDropItemName.isBlank()) {
				// Also hide the following footer blank line(s).
				suppressBlankPetDropUntilMs = now + PET_DROP_BANNER_SUPPRESS_MS;
				suppressNextPetDropBlankLine = true;
				// Count 0 here because addLootEntry stores a fresh copy with count 1 or increments
				// the existing entry.
				LootEntry entry = new LootEntry(
					pendingPetDropItemName,
					"1 in " + petRarity.group(1).trim(),
					LootSource.PET_DROP,
					0
				);
				addLootEntry(entry, now);
				// Cleared so a repeated rarity line cannot count the same pet twice.
				pendingPetDropItemName = null;
				return true;
			}
		}

		LootEntry entry = parseLoot(raw, config.interceptGemFindMessages);
		if (entry == null) {
			return false;
		}
		// Re-arms the blank-line window from this line's time, so blank lines after an uncovered
		// gem are hidden like those after a banner.
		if (entry.source == LootSource.GEM_FIND) {
			suppressNextGemFindBlankLine = true;
			suppressBlankGemFindUntilMs = now + GEM_FIND_BANNER_SUPPRESS_MS;
		}
		addLootEntry(entry, now);
		return true;
	}

	/**
	 * With no client or no player, the whole window is discarded without printing.
	 */
	public static void tick(class_310 client) {
		if (client == null || client.field_1724 == null) {
			WINDOW_COUNTS.clear();
			windowStartMs = 0L;
			suppressBlankGemFindUntilMs = 0L;
			suppressBlankPetDropUntilMs = 0L;
			suppressNextGemFindBlankLine = false;
			suppressNextPetDropBlankLine = false;
			pendingPetDropItemName = null;
			return;
		}
		flushIfNeeded();
	}

	/**
	 * Tries the patterns in order and returns the first match, or null; "uncovered" lines are only
	 * recognised while gem-find interception is on, so otherwise they stay visible.
	 */
	private static LootEntry parseLoot(String rawMessage, boolean includeGemFindMessages) {
		Matcher withRarity = FOUND_WITH_RARITY.matcher(rawMessage);
		if (withRarity.matches()) {
			return new LootEntry(withRarity.group(1).trim(), withRarity.group(2).trim(), LootSource.NORMAL, 0);
		}

		Matcher withoutRarity = FOUND_WITHOUT_RARITY.matcher(rawMessage);
		if (withoutRarity.matches()) {
			// This form carries no rarity, so the rarity string is empty and its rank of 0 sorts
			// it after ranked entries.
			return new LootEntry(withoutRarity.group(1).trim(), "", LootSource.NORMAL, 0);
		}

		if (includeGemFindMessages) {
			Matcher uncoveredWithRarity = UNCOVERED_WITH_RARITY.matcher(rawMessage);
			if (uncoveredWithRarity.matches()) {
				return new LootEntry(uncoveredWithRarity.group(1).trim(), uncoveredWithRarity.group(2).trim(), LootSource.GEM_FIND, 0);
			}
		}

		return null;
	}

	private static void flushIfNeeded() {
		if (WINDOW_COUNTS.isEmpty() || windowStartMs == 0L) {
			return;
		}

		long now = class_156.method_658();
		// A window only closes when a tick or a new entry checks it; with 15 seconds configured
		// and a first entry at t=0, the flush happens on the first call at or after t=15s.
		if (now - windowStartMs < getSummaryWindowMs()) {
			return;
		}

		if (!WINDOW_COUNTS.isEmpty()) {
			class_310 client = class_310.method_1551();
			if (client.field_1724 != null) {
				// Elapsed time floored to whole seconds with a minimum of 1, e.g. 15,740 ms prints
				// "15s".
				long seconds = Math.max(1L, (now - windowStartMs) / 1000L);
				client.field_1724.method_7353(class_2561.method_43470("You have gotten the following in the last " + seconds + "s:").method_27692(class_124.field_1065), false);
				List<LootEntry> sortedEntries = new ArrayList<>(WINDOW_COUNTS.values());
				// Rarest first (larger N in "1 in N"), then higher count, then item name
				// alphabetically; entries with no rarity rank 0 and come last.
				sortedEntries.sort(Comparator.comparingLong((LootEntry entry) -> entry.rarityRank)
					.reversed()
					.thenComparing(Comparator.comparingInt((LootEntry entry) -> entry.count).reversed())
					.thenComparing(entry -> entry.itemName));
				for (LootEntry entry : sortedEntries) {
					String rarityPart = entry.rarity.isEmpty() ? "" : " (" + entry.rarity + ")";
					// Gem finds and normal finds each get their own colour, and pet drops use the
					// same colour as the header.
					class_124 lineColor = entry.source == LootSource.GEM_FIND
						? class_124.field_1061
						: entry.source == LootSource.PET_DROP
							? class_124.field_1065
							: class_124.field_1054;
					client.field_1724.method_7353(class_2561.method_43470(entry.count + "x " + entry.itemName + rarityPart).method_27692(lineColor), false);
				}
			}
		}

		// The window is cleared whether or not a player was present to receive the summary.
		WINDOW_COUNTS.clear();
		windowStartMs = 0L;
	}

	private static long getSummaryWindowMs() {
		int seconds = AngyHelperConfig.get().miningLootSummarySeconds;
		if (seconds < 1) {
			seconds = DEFAULT_SUMMARY_SECONDS;
		}
		// Multiplying by a long keeps the result from overflowing int for large second counts.
		return seconds * 1000L;
	}

	private static void addLootEntry(LootEntry entry, long now) {
		// If the previous window elapsed, flush it before starting the next one.
		flushIfNeeded();

		// The window starts at its first entry, not on a fixed clock, so entries at t=0s and t=14s
		// share one 15s window.
		if (WINDOW_COUNTS.isEmpty()) {
			windowStartMs = now;
		}
		// Identical item text with a different rarity or source gives a distinct key and a
		// separate summary line.
		String key = entry.itemName + "|" + entry.rarity + "|" + entry.source.name();
		LootEntry existing = WINDOW_COUNTS.get(key);
		if (existing == null) {
			WINDOW_COUNTS.put(key, new LootEntry(entry.itemName, entry.rarity, entry.source, 1));
		} else {
			existing.count++;
		}
	}

	/**
	 * Counts whitespace, space separators, format and control characters as blank, so a line of
	 * only invisible characters is treated as empty; stepping by code point keeps a surrogate pair
	 * as one character.
	 */
	private static boolean isEffectivelyBlank(String text) {
		if (text == null || text.isEmpty()) {
			return true;
		}
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			int type = Character.getType(codePoint);
			boolean blankLike = Character.isWhitespace(codePoint)
				|| Character.isSpaceChar(codePoint)
				|| type == Character.FORMAT
				|| type == Character.CONTROL;
			if (!blankLike) {
				return false;
			}
			i += Character.charCount(codePoint);
		}
		return true;
	}

	@Environment(EnvType.CLIENT)
	private enum LootSource {
		NORMAL,
		GEM_FIND,
		PET_DROP
	}

	@Environment(EnvType.CLIENT)
	private static final class LootEntry {
		private final String itemName;
		private final String rarity;
		private final LootSource source;
		/**
		 * Numeric N from the rarity text, used only for sorting; 0 when there is no rarity.
		 */
		private final long rarityRank;
		/**
		 * The only mutable field, incremented in place by addLootEntry.
		 */
		private int count;

		private LootEntry(String itemName, String rarity, LootSource source, int count) {
			this.itemName = itemName;
			this.rarity = rarity;
			this.source = source;
			this.rarityRank = parseRarityRank(rarity);
			this.count = count;
		}

		private static long parseRarityRank(String rarity) {
			if (rarity == null || rarity.isBlank()) {
				return 0L;
			}
			// E.g. "1 in 1,000" becomes "1000" and ranks 1000; any text that will not parse gives
			// 0.
			String value = rarity.replace("1 in", "").replace(",", "").trim();
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException ignored) {
				return 0L;
			}
		}
	}
}
