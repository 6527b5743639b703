// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 fieldName, boolean value) {
        return new FieldBuilder<>(fieldName, value);
    }

    public FieldBuilder<Integer> startIntField(class_2561 fieldName, int value) {
        return new FieldBuilder<>(fieldName, value);
    }

    /**
     * The Class argument is ignored here, whereas Cloth Config uses it to list the choices.
     */
    public <T extends Enum<?>> FieldBuilder<T> startEnumSelector(class_2561 fieldName, Class<T> type, T value) {
        return new FieldBuilder<>(fieldName, value);
    }

    public SubCategoryBuilder startSubCategory(class_2561 fieldName) {
        return new SubCategoryBuilder(fieldName);
    }
}
