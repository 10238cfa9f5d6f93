/*
 * Three text alignments, each with a codec id and an int tag; fromId turns a stored index back
 * into a constant.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum TextAlign implements class_3542 {

    LEFT("left", 0),
    CENTER("center", 1),
    RIGHT("right", 2);

    public static final Codec<TextAlign> CODEC = class_3542.method_28140(TextAlign::values);
    public final String id;
    public final int tag;

    TextAlign(String id, int tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String method_15434() {
        return id;
    }

    public static TextAlign fromId(int id) {

        // Ids outside 0..2, such as 3 or -1, give CENTER.
        if (id > 2 || id < 0) return TextAlign.CENTER;
        return values()[id];
    }
}
