// Stand-in for Cloth Config's boolean toggle, int field and enum selector builders: one builder serves all three.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T> {
    private final class_2561 fieldName;
    private final T value;
    private Integer min;
    private Integer max;
    private Consumer<T> saveConsumer;

    public FieldBuilder(class_2561 fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    // The screen's reset button is not played here.
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setMin(int min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(int max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(fieldName, value, min, max, saveConsumer, List.of());
    }
}
