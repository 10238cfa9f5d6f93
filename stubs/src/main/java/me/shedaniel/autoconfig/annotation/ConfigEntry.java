// Stand-in for Cloth Config's me.shedaniel.autoconfig.annotation.ConfigEntry.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ConfigEntry {
    private ConfigEntry() {
    }

    // Stand-in for Cloth Config's ConfigEntry.Gui (hints for the config screen only).
    public static final class Gui {
        private Gui() {
        }

        // Stand-in for Cloth Config's ConfigEntry.Gui.Tooltip.
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface Tooltip {
            int count() default 1;
        }

        // Stand-in for Cloth Config's ConfigEntry.Gui.Excluded.
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface Excluded {
        }
    }
}
