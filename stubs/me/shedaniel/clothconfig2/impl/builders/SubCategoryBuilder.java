// Stand-in for Cloth Config's SubCategoryBuilder: a named group of entries.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/**
 * Cloth Config's SubCategoryBuilder is a full List; this stub has only add.
 */
public class SubCategoryBuilder {
    private final class_2561 fieldName;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    public SubCategoryBuilder(class_2561 fieldName) {
        this.fieldName = fieldName;
    }

    public boolean add(AbstractConfigListEntry<?> entry) {
        return entries.add(entry);
    }

    public AbstractConfigListEntry<Object> build() {
        return new AbstractConfigListEntry<>(fieldName, null, null, null, null, List.copyOf(entries));
    }
}
