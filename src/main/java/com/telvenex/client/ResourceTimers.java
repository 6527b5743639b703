/*
 * Tracks countdowns for resources that reset on fixed timers and draws them as an on-screen list.
 * handleMessage scans each chat line for a definition's announcement and starts or restarts that
 * timer in TIMERS. render walks the definitions in the configured order and shows ??? for a timer
 * never seen, an m:ss countdown while running, or RDY once expired. Each row is laid out left,
 * centred or right-aligned from the configured position. Expired timers switch to READY only
 * inside render, so state changes only while rendering.
 */
package com.telvenex.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ResourceTimers {
	private ResourceTimers() {}

	/**
	 * Keyed by TimerDefinition.key(); a definition with no entry has not been seen since start and
	 * renders as ???.
	 */
	private static final Map<String, TimerInstance> TIMERS = new LinkedHashMap<>();

	// `iconStack` can be a real item, or class_1799.EMPTY for no icon.
	private static final List<TimerDefinition> DEFINITIONS = List.of(
		new TimerDefinition(
			"Flower",
			"[MRL] Flower has been reset automatically!",
			300,
			new class_1799(class_1802.field_28652)
		),
		new TimerDefinition(
			"Wool",
			"[MRL] Black Wool has been reset automatically!",
			900,
			new class_1799(class_1802.field_19059)
		),
		new TimerDefinition(
			"Terracotta",
			"[MRL] Red Terracotta has been reset automatically!",
			1200,
			new class_1799(class_1802.field_8096)
		),
		new TimerDefinition(
			"Mushroom Stem",
			"[MRL] Mushroom Stem has been reset automatically!",
			3600,
			new class_1799(class_1802.field_17521)
		)
	);

	public static void handleMessage(class_2561 message) {
		if (!AngyHelperConfig.get().enabled) {
			return;
		}
		String raw = message.getString();

		// Every matching definition is restarted, not just the first; a repeated message resets
		// the full duration, e.g. Wool back to 900s, shown as 15:00.
		for (TimerDefinition def : DEFINITIONS) {
			if (raw.contains(def.messageContains)) {
				long now = class_156.method_658();
				// The long multiply keeps the duration in milliseconds from overflowing int.
				long endTimeMs = now + def.durationSeconds * 1000L;
				TIMERS.put(def.key(), new TimerInstance(endTimeMs, TimerState.RUNNING));
			}
		}
	}

	public static void render(class_332 context) {
		if (!AngyHelperConfig.get().enabled) {
			return;
		}
		var client = class_310.method_1551();
		int windowWidth = client.method_22683().method_4486();
		int windowHeight = client.method_22683().method_4502();

		var config = AngyHelperConfig.get();
		// Clamps the configured position into the window; centerX treats uiX as an offset from the
		// middle, and rightMargin treats it as a distance from the right edge.
		int x = Math.max(0, Math.min(config.uiX, windowWidth - 1));
		int centerX = Math.max(0, Math.min((windowWidth / 2 + config.uiX), windowWidth - 1));
		int rightMargin = Math.max(0, Math.min(windowWidth - 1 - config.uiX, windowWidth - 1));
		int y = Math.max(0, Math.min(config.uiY, windowHeight - 1));

		// Row height: the larger of the font line height (9) and an item icon (16), plus spacing.
		int lineH = Math.max(client.field_1772.field_2000, 16) + 2;
		long now = class_156.method_658();

		List<TimerDefinition> orderedDefinitions = getOrderedDefinitions();

		for (TimerDefinition def : orderedDefinitions) {
			TimerInstance instance = TIMERS.get(def.key());

			String timeRaw;
			int timeColor;

			if (instance == null) {
				timeRaw = "???";
				timeColor = 0x555555; // Dark grey
			} else if (instance.state == TimerState.READY) {
				timeRaw = "RDY";
				timeColor = 0x55FF55; // Green
			} else {
				long remainingMs = instance.endTimeMs - now;
				// Expiry is recorded here, so a timer becomes READY on the first frame after its
				// end time passes.
				if (remainingMs <= 0L) {
					instance.state = TimerState.READY;
					instance.endTimeMs = 0L;
					timeRaw = "RDY";
					timeColor = 0x55FF55;
				} else {
					// Truncated to whole seconds, e.g. 125,900 ms gives 125 s and shows 2:05.
					int totalSeconds = (int) (remainingMs / 1000L);
					int minutes = totalSeconds / 60;
					int seconds = totalSeconds % 60;
					timeRaw = String.format("%d:%02d", minutes, seconds);
					timeColor = 0xFFFFFF; // White
				}
			}

			String label = def.label + ": ";
			// Reversed label so the right-aligned row reads time, colon, name, then icon.
			String labelRightAligned = " :" + def.label;
			boolean hasIcon = def.iconStack != null && !def.iconStack.method_7960();
			// 18 pixels reserves the 16-pixel icon plus a 2-pixel gap.
			int iconW = hasIcon ? 18 : 0;

			int labelW = client.field_1772.method_1727(label);
			int labelRightW = client.field_1772.method_1727(labelRightAligned);
			int timeW = client.field_1772.method_1727(timeRaw);

			if (config.timerAlignment == AngyHelperConfig.TimerAlignment.RIGHT) {
				// Right-align: time, then " :Name", then the icon
				int timerLineW = timeW + labelRightW + iconW;
				// Puts the row's right edge on rightMargin; e.g. a margin of 300 and a row width
				// of 80 start it at x=221.
				int lineX = Math.max(0, rightMargin - timerLineW + 1);
				// Text is drawn 4 pixels below the row top, inside the icon-height row.
				context.method_25303(client.field_1772, timeRaw, lineX, y + 4, timeColor);
				int colonX = lineX + timeW;
				context.method_25303(client.field_1772, labelRightAligned, colonX, y + 4, 0xFFFFFF);
				if (hasIcon) {
					// The icon goes after the label with a 2-pixel gap, mirroring the gap in
					// iconW.
					int iconX = colonX + labelRightW + 2;
					context.method_51427(def.iconStack, iconX, y);
				}
			} else {
				// Center or Left: [icon]Timer Name: [time]
				int contentW = iconW + labelW + timeW;
				int lineX;
				if (config.timerAlignment == AngyHelperConfig.TimerAlignment.CENTER) {
					// Starts half the row width left of centerX, clamped at 0.
					lineX = Math.max(0, centerX - contentW / 2);
				} else {
					// Left is the default
					lineX = x;
				}

				int iconX = lineX;
				if (hasIcon) {
					context.method_51427(def.iconStack, iconX, y);
					iconX += iconW;
				}

				context.method_25303(client.field_1772, label, iconX, y + 4, 0xFFFFFF);
				int timeX = iconX + labelW;
				context.method_25303(client.field_1772, timeRaw, timeX, y + 4, timeColor);
			}

			// Every definition takes a row, even when its timer has never started.
			y += lineH;
		}
	}

	/**
	 * Sorts by rank in config.timerOrder; labels missing from the map, or a null map, get
	 * Integer.MAX_VALUE and go last. List.sort is stable, so ties keep DEFINITIONS order.
	 */
	private static List<TimerDefinition> getOrderedDefinitions() {
		List<TimerDefinition> sorted = new ArrayList<>(DEFINITIONS);
		var config = AngyHelperConfig.get();
		Map<String, Integer> orderMap = config.timerOrder;

		sorted.sort((a, b) -> {
			int orderA = orderMap != null ? orderMap.getOrDefault(a.label, Integer.MAX_VALUE) : Integer.MAX_VALUE;
			int orderB = orderMap != null ? orderMap.getOrDefault(b.label, Integer.MAX_VALUE) : Integer.MAX_VALUE;
			if (orderA != orderB) {
				return Integer.compare(orderA, orderB);
			}
			return 0;
		});

		return sorted;
	}

	@Environment(EnvType.CLIENT)
	private static final class TimerInstance {
		private long endTimeMs;
		private TimerState state;

		private TimerInstance(long endTimeMs, TimerState state) {
			this.endTimeMs = endTimeMs;
			this.state = state;
		}
	}

	@Environment(EnvType.CLIENT)
	private enum TimerState {
		RUNNING,
		READY
	}

	@Environment(EnvType.CLIENT)
	public static final class TimerDefinition {
		public final String label;
		public final String messageContains;
		public final int durationSeconds;
		public final class_1799 iconStack;

		public TimerDefinition(String label, String messageContains, int durationSeconds, class_1799 iconStack) {
			this.label = label;
			this.messageContains = messageContains;
			this.durationSeconds = durationSeconds;
			this.iconStack = iconStack;
		}

		/**
		 * Combining label and message text keeps keys distinct even if two definitions share a
		 * label.
		 */
		public String key() {
			return this.label + "|" + this.messageContains;
		}
	}

	/**
	 * Returns the shared list built by List.of, which cannot be modified.
	 */
	public static List<TimerDefinition> getDefinitions() {
		return DEFINITIONS;
	}
}
