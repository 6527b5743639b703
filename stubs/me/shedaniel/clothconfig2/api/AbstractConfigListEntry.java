// Stand-in for Cloth Config's list entries: a field's value, its limits and its save consumer,
// or a sub-category's entries.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

/**
 * Cloth Config's AbstractConfigListEntry is abstract; this stub is concrete, and one class serves
 * both fields and sub-categories.
 */
public class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private T value;
    private final Integer min;
    private final Integer max;
    private final Consumer<T> saveConsumer;
    private final List<AbstractConfigListEntry<?>> children;

    public AbstractConfigListEntry(class_2561 fieldName, T value, Integer min, Integer max, Consumer<T> saveConsumer,
                                   List<AbstractConfigListEntry<?>> children) {
        this.fieldName = fieldName;
        this.value = value;
        this.min = min;
        this.max = max;
        this.saveConsumer = saveConsumer;
        this.children = children;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public List<AbstractConfigListEntry<?>> getChildren() {
        return children;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isValid() {
        return !(value instanceof Integer number) || (min == null || number >= min) && (max == null || number <= max);
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
