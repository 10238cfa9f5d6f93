/*
 * Four rules for combining a clamp value with a measured size, each with a codec id and an int
 * tag.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum ScaleClamp implements class_3542 {

    MIN("min", 0),
    MAX("max", 1),
    STATIC("static", 2),
    UNSET("unset", 3);

    public static final Codec<ScaleClamp> CODEC = class_3542.method_28140(ScaleClamp::values);
    public final String id;
    public final int tag;

    ScaleClamp(String id, int tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String method_15434() {
        return id;
    }

    public static ScaleClamp fromId(int id) {

        // Out-of-range ids such as -1 or 4 give UNSET.
        if (id >= values().length || id < 0) return ScaleClamp.UNSET;
        return values()[id];
    }

    /**
     * With clamp 2 and size 5: MIN gives 5, MAX gives 2, STATIC gives 2 and UNSET gives 5.
     */
    public float adapt(float clamp, float size) {

        return switch (this) {
            case MIN -> Math.max(clamp, size);
            case MAX -> Math.min(clamp, size);
            case STATIC -> clamp;
            case UNSET -> size;
        };
    }
}
