/*
 * Immutable record of four per-direction movement state ints, a Direction remap for each of the
 * four inputs, and an int of animation flags. Each with-method returns a copy with one component
 * replaced. CODEC streams all nine values as ints, and getNbt and createFromNbt store them under
 * matching keys. In both forms the Directions travel as their int tag and are rebuilt with
 * Direction.fromId.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;
import net.zenrolor.utility.commands.argument.Direction;

/**
 * The order of these components defines the constructor, the CODEC byte layout and the read order
 * in createFromNbt.
 */
public record InputData(int forwardState, int backwardState,
                        int leftState, int rightState,
                        Direction forwardInput, Direction backwardInput,
                        Direction leftInput, Direction rightInput,
                        int animationFlags
) {
    /**
     * All states and flags are zero and every input maps to its own direction, so forward stays
     * forward and so on.
     */
    public static final InputData DEFAULT = new InputData(0, 0,
        0, 0,
        Direction.FORWARD, Direction.BACKWARD,
        Direction.LEFT, Direction.RIGHT,
        0
    );

    /**
     * Copies every other component unchanged, so DEFAULT.withForwardState(2) has states 2, 0, 0, 0
     * with the default directions and flags; the original is never modified.
     */
    public InputData withForwardState(int forwardState) {
        return new InputData(forwardState, this.backwardState,
            this.leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withBackwardState(int backwardState) {
        return new InputData(this.forwardState, backwardState,
            this.leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withLeftState(int leftState) {
        return new InputData(this.forwardState, this.backwardState,
            leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withRightState(int rightState) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    /**
     * Passing null stores null, which later makes encode and getNbt throw when they read .tag.
     */
    public InputData withForwardInput(Direction forwardInput) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, this.rightState,
            forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withBackwardInput(Direction backwardInput) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, this.rightState,
            this.forwardInput, backwardInput,
            this.leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withLeftInput(Direction leftInput) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            leftInput, this.rightInput,
            this.animationFlags
        );
    }

    public InputData withRightInput(Direction rightInput) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, rightInput,
            this.animationFlags
        );
    }

    /**
     * Replaces the whole flags int at once; the new bits are not merged with the old value.
     */
    public InputData withAnimationFlags(int animationFlags) {
        return new InputData(this.forwardState, this.backwardState,
            this.leftState, this.rightState,
            this.forwardInput, this.backwardInput,
            this.leftInput, this.rightInput,
            animationFlags
        );
    }

    /**
     * Uses a fixed layout of nine 4-byte ints, 36 bytes per value, and decode and encode must keep
     * the same order.
     */
    public static class_9139<ByteBuf, InputData> CODEC = new class_9139<>() {
        @Override
        public InputData decode(ByteBuf byteBuf) {
            // Java evaluates constructor arguments left to right, so the reads take the fields in
            // the same order encode writes them.
            return new InputData(byteBuf.readInt(), byteBuf.readInt(),
                byteBuf.readInt(), byteBuf.readInt(),
                Direction.fromId(byteBuf.readInt()), Direction.fromId(byteBuf.readInt()),
                Direction.fromId(byteBuf.readInt()), Direction.fromId(byteBuf.readInt()),
                byteBuf.readInt()
            );
        }

        @Override
        public void encode(ByteBuf byteBuf, InputData data) {
            byteBuf.writeInt(data.forwardState);
            byteBuf.writeInt(data.backwardState);
            byteBuf.writeInt(data.leftState);
            byteBuf.writeInt(data.rightState);
            byteBuf.writeInt(data.forwardInput.tag);
            byteBuf.writeInt(data.backwardInput.tag);
            byteBuf.writeInt(data.leftInput.tag);
            byteBuf.writeInt(data.rightInput.tag);
            byteBuf.writeInt(data.animationFlags);
        }
    };

    /**
     * Writes nine int entries, and createFromNbt must use exactly the same key strings.
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10569("forwardState", this.forwardState);
        compound.method_10569("backwardState", this.backwardState);
        compound.method_10569("leftState", this.leftState);
        compound.method_10569("rightState", this.rightState);
        compound.method_10569("forwardInput", this.forwardInput.tag);
        compound.method_10569("backwardInput", this.backwardInput.tag);
        compound.method_10569("leftInput", this.leftInput.tag);
        compound.method_10569("rightInput", this.rightInput.tag);
        compound.method_10569("animationFlags", this.animationFlags);
        return compound;
    }

    /**
     * Reads the same nine keys in component order without presence checks, so the result for a
     * missing key depends on method_10550 and Direction.fromId.
     */
    public static InputData createFromNbt(class_2487 compound) {
        return new InputData(compound.method_10550("forwardState"), compound.method_10550("backwardState"),
            compound.method_10550("leftState"), compound.method_10550("rightState"),
            Direction.fromId(compound.method_10550("forwardInput")), Direction.fromId(compound.method_10550("backwardInput")),
            Direction.fromId(compound.method_10550("leftInput")), Direction.fromId(compound.method_10550("rightInput")),
            compound.method_10550("animationFlags")
        );
    }
}
