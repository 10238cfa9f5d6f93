/*
 * Seven margin targets, each with a string id that method_15434 returns and an int tag; CODEC is
 * built from values().
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum MarginType implements class_3542 {
    ALL("all", 0),
    TOP("top", 1),
    BOTTOM("bottom", 2),
    LEFT("left", 3),
    RIGHT("right", 4),
    VERTICAL("vertical", 5),
    HORIZONTAL("horizontal", 6);

    public static final Codec<MarginType> CODEC = class_3542.method_28140(MarginType::values);

    public final String id;
    /**
     * Tags run from 0 to 6 in declaration order, so LEFT is 3, and each tag matches the constant's
     * ordinal() as declared.
     */
    public final int tag;

    private MarginType(String id, int tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String method_15434() {
        return this.id;
    }
}
