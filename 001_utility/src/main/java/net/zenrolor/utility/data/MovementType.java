/*
 * Tags a player's movement style with a numeric id from 0 to 3 and a float value. Factory members
 * build each kind, and the is-methods test the id. CODEC and the compound methods carry both
 * fields unchanged.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;

/**
 * Describes a movement type.
 */
public class MovementType {

    /**
     * These two kinds carry no value; only the rpg and tile factories set one.
     */
    public static final MovementType DEFAULT = new MovementType(0, 0);
    public static final MovementType ALL_FORWARD = new MovementType(1, 0);

    public static MovementType getRpg(float value) {
        return new MovementType(2, value);
    }

    public static MovementType getTile(float value) {
        return new MovementType(3, value);
    }

    private final int id;
    private final float value;

    private MovementType(int id, float value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public boolean isDefault() {
        return this.id == 0;
    }

    public boolean isAllForward() {
        return this.id == 1;
    }

    public boolean isRpg() {
        return this.id == 2;
    }

    public boolean isTile() {
        return this.id == 3;
    }

    public static final class_9139<ByteBuf, MovementType> CODEC = new class_9139<>() {

        @Override
        public MovementType decode(ByteBuf byteBuf) {
            // The id is read back without a check, so an id outside 0 to 3 makes every is-method
            // return false. Reads must follow the int-then-float order that encode writes.
            return new MovementType(byteBuf.readInt(), byteBuf.readFloat());
        }

        @Override
        public void encode(ByteBuf byteBuf, MovementType type) {
            byteBuf.writeInt(type.getId());
            byteBuf.writeFloat(type.getValue());
        }
    };

    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10569("id", getId());
        compound.method_10548("value", getValue());
        return compound;
    }

    public static MovementType createFromNbt(class_2487 compound) {
        return new MovementType(compound.method_10550("id"), compound.method_10583("value"));
    }
}
