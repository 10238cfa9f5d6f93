package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

/**
 * How a command's value is combined with the current one. The tag is the code sent to the client
 * in the fov payload, and fromInt reads it back.
 */
public enum Operation implements class_3542 {
    SET("set", 0),
    ADD("add", 1),
    SUBTRACT("subtract", 2),
    MULTIPLY("multiply", 3),
    DIVIDE("divide", 4);

    public static final Codec<Operation> CODEC = class_3542.method_28140(Operation::values);

    public final String id;
    public final int tag;

    Operation(String id, int tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String method_15434() {
        return id;
    }

    /**
     * Tags outside 0..4 fall back to SET. Valid tags are ordinals.
     */
    public static Operation fromInt(int tag) {
        if (tag > 4 || tag < 0) return SET;
        return values()[tag];
    }

    /**
     * Applies this operation with current on the left: SUBTRACT gives current - value and DIVIDE
     * gives current / value.
     */
    public float calulate(float current, float value) {
        return switch (this) {
            case SET -> value;
            case ADD -> current + value;
            case SUBTRACT -> current - value;
            case MULTIPLY -> current * value;
            case DIVIDE -> current / value;
        };
    }

    /**
     * Only a division by zero is refused.
     */
    public boolean isInvalid(float value) {
        return this == DIVIDE && value == 0;
    }
}
