// Stand-in for Cloth Config's screen: it holds the entries; the host sets a value and saves.
// As on Cloth's screen, nothing is saved while an int field is out of its limits.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final class_2561 title;
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<AbstractConfigListEntry<?>> fields() {
        return categories.stream().flatMap(category -> category.entries.stream())
            .flatMap(entry -> entry.getChildren().isEmpty() ? Stream.of(entry) : entry.getChildren().stream())
            .toList();
    }

    /**
     * Cloth Config's screen has no setValue or fields method. This stub adds them so values can be
     * set by field label.
     */
    @SuppressWarnings("unchecked")
    public <T> void setValue(String fieldName, T value) {
        fields().stream().filter(entry -> entry.getFieldName().getString().equals(fieldName)).findFirst()
            .map(entry -> (AbstractConfigListEntry<T>) entry)
            .orElseThrow(() -> new IllegalArgumentException("No field " + fieldName))
            .setValue(value);
    }

    public boolean save() {
        List<AbstractConfigListEntry<?>> fields = fields();
        if (!fields.stream().allMatch(AbstractConfigListEntry::isValid)) {
            return false;
        }
        fields.forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
        return true;
    }
}
