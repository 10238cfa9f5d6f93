/*
 * Gives each class_3620 constant a lowercase name and looks it up in both directions. Anything
 * unregistered falls back to class_3620.field_16008 or "clear". The static block fills both maps
 * once, when the class is first used, and after that they are only read.
 */
package net.zenrolor.utility.datapacks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3620;

public class MapColorRegistry {
    /**
     * Maps names to colors, one entry per register call; a later call with the same name replaces
     * the earlier entry.
     */
    private static final Map<String, class_3620> NAME_TO_COLOR = new HashMap<>();
    /**
     * The reverse map. If two names were registered for the same color, the later name wins here,
     * while both names still resolve in the forward direction.
     */
    private static final Map<class_3620, String> COLOR_TO_NAME = new HashMap<>();

    /**
     * Writes both maps together, so fromName and toName stay inverse for every registered pair.
     */
    private static void register(String name, class_3620 color) {
        NAME_TO_COLOR.put(name, color);
        COLOR_TO_NAME.put(color, name);
    }

    static {
        // Each name is registered to its own field. "clear" gets field_16008, which is also the
        // value fromName falls back to, so an explicit "clear" and an unknown name give the same
        // color.
        register("clear", class_3620.field_16008);
        register("pale_green", class_3620.field_15999);
        register("pale_yellow", class_3620.field_15986);
        register("white_gray", class_3620.field_15979);
        register("bright_red", class_3620.field_16002);
        register("pale_purple", class_3620.field_16016);
        register("iron_gray", class_3620.field_16005);
        register("dark_green", class_3620.field_16004);
        register("white", class_3620.field_16022);
        register("light_blue_gray", class_3620.field_15976);
        register("dirt_brown", class_3620.field_16000);
        register("stone_gray", class_3620.field_16023);
        register("water_blue", class_3620.field_16019);
        register("oak_tan", class_3620.field_15996);
        register("off_white", class_3620.field_16025);
        register("orange", class_3620.field_15987);
        register("magenta", class_3620.field_15998);
        register("light_blue", class_3620.field_16024);
        register("yellow", class_3620.field_16010);
        register("lime", class_3620.field_15997);
        register("pink", class_3620.field_16030);
        register("gray", class_3620.field_15978);
        register("light_gray", class_3620.field_15993);
        register("cyan", class_3620.field_16026);
        register("purple", class_3620.field_16014);
        register("blue", class_3620.field_15984);
        register("brown", class_3620.field_15977);
        register("green", class_3620.field_15995);
        register("red", class_3620.field_16020);
        register("black", class_3620.field_16009);
        register("gold", class_3620.field_15994);
        register("diamond_blue", class_3620.field_15983);
        register("lapis_blue", class_3620.field_15980);
        register("emerald_green", class_3620.field_16001);
        register("spruce_brown", class_3620.field_16017);
        register("dark_red", class_3620.field_16012);
        register("terracotta_white", class_3620.field_16003);
        register("terracotta_orange", class_3620.field_15981);
        register("terracotta_magenta", class_3620.field_15985);
        register("terracotta_light_blue", class_3620.field_15991);
        register("terracotta_yellow", class_3620.field_16013);
        register("terracotta_lime", class_3620.field_16018);
        register("terracotta_pink", class_3620.field_15989);
        register("terracotta_gray", class_3620.field_16027);
        register("terracotta_light_gray", class_3620.field_15988);
        register("terracotta_cyan", class_3620.field_15990);
        register("terracotta_purple", class_3620.field_16029);
        register("terracotta_blue", class_3620.field_16015);
        register("terracotta_brown", class_3620.field_15992);
        register("terracotta_green", class_3620.field_16028);
        register("terracotta_red", class_3620.field_15982);
        register("terracotta_black", class_3620.field_16007);
        register("dull_red", class_3620.field_25702);
        register("dull_pink", class_3620.field_25703);
        register("dark_crimson", class_3620.field_25704);
        register("teal", class_3620.field_25705);
        register("dark_aqua", class_3620.field_25706);
        register("dark_dull_pink", class_3620.field_25707);
        register("bright_teal", class_3620.field_25708);
        register("deepslate_gray", class_3620.field_33532);
        register("raw_iron_pink", class_3620.field_33533);
        register("lichen_green", class_3620.field_33617);
    }

    /**
     * Unknown names, including null, return field_16008, so fromName("no_such") gives the same
     * color as fromName("clear"). Names must match exactly, case included.
     */
    public static class_3620 fromName(String name) {
        return NAME_TO_COLOR.getOrDefault(name, class_3620.field_16008);
    }

    /**
     * Unregistered colors give "clear". As long as no two names share a color, toName(fromName(n))
     * returns n for every registered name and "clear" for any other n.
     */
    public static String toName(class_3620 color) {
        return COLOR_TO_NAME.getOrDefault(color, "clear");
    }
}
