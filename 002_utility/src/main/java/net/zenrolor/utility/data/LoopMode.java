/*
 * Three loop modes, each carrying a lowercase string id that method_15434 returns; CODEC is built
 * from values().
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum LoopMode implements class_3542 {
    LOOP("loop"),
    HOLD("hold"),
    ONCE("once");

    private final String id;

    LoopMode(String id) {
        this.id = id;
    }

    public static final Codec<LoopMode> CODEC = class_3542.method_28140(LoopMode::values);

    @Override
    public String method_15434() {
        return this.id;
    }

    /**
     * Only "loop" and "hold" map to their own constants, and any other id, such as "Loop" or
     * "repeat", falls back to ONCE.
     */
    public static LoopMode getFromId(String id) {
        return switch (id) {
            case "loop" -> LOOP;
            case "hold" -> HOLD;
            default -> ONCE;
        };
    }
}
