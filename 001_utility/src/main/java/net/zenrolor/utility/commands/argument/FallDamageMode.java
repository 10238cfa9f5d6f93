/*
 * Four fall-damage modes, each with a lowercase id returned by method_15434; CODEC comes from
 * class_3542.method_28140 over values().
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum FallDamageMode implements class_3542 {
    TRUE("true"), FALSE("false"), GAMERULE("gamerule"), RESET("reset");

    public static final Codec<FallDamageMode> CODEC = class_3542.method_28140(FallDamageMode::values);

    private final String id;

    FallDamageMode(String id) {
        this.id = id;
    }

    @Override
    public String method_15434() {
        return id;
    }
}
