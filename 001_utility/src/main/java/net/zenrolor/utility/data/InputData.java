/*
 * InputData is an immutable snapshot of four movement key states, the Direction bound to each of
 * the four key slots, and an int of animation flags. Each with method returns a copy with one
 * component replaced, so callers typically start from DEFAULT and chain changes. There are two
 * serial forms: CODEC writes the nine values as ints to a raw byte buffer in component order, and
 * getNbt/createFromNbt store them under named int keys. Both forms save a Direction as its tag and
 * rebuild it with Direction.fromId, so tag and fromId must stay inverses.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;
import net.zenrolor.utility.commands.argument.Direction;

public record InputData(
        int forwardState,
        int backwardState,
        int leftState,
        int rightState,
        Direction forwardInput,
        Direction backwardInput,
        Direction leftInput,
        Direction rightInput,
        int animationFlags
) {
    /**
     * In DEFAULT, every state and the flags are 0, and each slot is bound to the direction of the
     * same name: forward to FORWARD, backward to BACKWARD, and so on.
     */
    public static final InputData DEFAULT = new InputData(0, 0, 0, 0, Direction.FORWARD, Direction.BACKWARD, Direction.LEFT, Direction.RIGHT, 0);

    /**
     * For example, DEFAULT.withForwardState(1) yields forwardState 1 with all other eight
     * components copied unchanged. The receiver itself is never modified.
     */
    public InputData withForwardState(int forwardState) {
        return new InputData(forwardState, this.backwardState, this.leftState, this.rightState, this.forwardInput, this.backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withBackwardState(int backwardState) {
        return new InputData(this.forwardState, backwardState, this.leftState, this.rightState, this.forwardInput, this.backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withLeftState(int leftState) {
        return new InputData(this.forwardState, this.backwardState, leftState, this.rightState, this.forwardInput, this.backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withRightState(int rightState) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, rightState, this.forwardInput, this.backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withForwardInput(Direction forwardInput) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, this.rightState, forwardInput, this.backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withBackwardInput(Direction backwardInput) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, this.rightState, this.forwardInput, backwardInput, this.leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withLeftInput(Direction leftInput) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, this.rightState, this.forwardInput, this.backwardInput, leftInput, this.rightInput, this.animationFlags);
    }

    public InputData withRightInput(Direction rightInput) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, this.rightState, this.forwardInput, this.backwardInput, this.leftInput, rightInput, this.animationFlags);
    }

    public InputData withAnimationFlags(int animationFlags) {
        return new InputData(this.forwardState, this.backwardState, this.leftState, this.rightState, this.forwardInput, this.backwardInput, this.leftInput, this.rightInput, animationFlags);
    }

    /**
     * The wire form is always nine 4-byte ints, 36 bytes in total. decode relies on Java
     * evaluating constructor arguments left to right, so each readInt lands in the component
     * declared at that position, matching the write order in encode.
     */
    public static final class_9139<ByteBuf, InputData> CODEC = new class_9139<>() {
        @Override
        public InputData decode(ByteBuf byteBuf) {
            return new InputData(byteBuf.readInt(), byteBuf.readInt(), byteBuf.readInt(), byteBuf.readInt(), Direction.fromId(byteBuf.readInt()), Direction.fromId(byteBuf.readInt()), Direction.fromId(byteBuf.readInt()), Direction.fromId(byteBuf.readInt()), byteBuf.readInt());
        }

        @Override
        public void encode(ByteBuf byteBuf, InputData data) {
            byteBuf.writeInt(data.forwardState);
            byteBuf.writeInt(data.backwardState);
            byteBuf.writeInt(data.leftState);
            byteBuf.writeInt(data.rightState);
            // Each Direction is sent as its tag int, and decode maps it back through
            // Direction.fromId.
            byteBuf.writeInt(data.forwardInput.tag);
            byteBuf.writeInt(data.backwardInput.tag);
            byteBuf.writeInt(data.leftInput.tag);
            byteBuf.writeInt(data.rightInput.tag);
            byteBuf.writeInt(data.animationFlags);
        }
    };

    /**
     * Each component is stored as an int under a key named after it, with Directions stored by
     * their tag, the same way CODEC sends them.
     */
    public class_2487 getNbt() {
        class_2487 compoundTag = new class_2487();
        compoundTag.method_10569("forwardState", this.forwardState);
        compoundTag.method_10569("backwardState", this.backwardState);
        compoundTag.method_10569("leftState", this.leftState);
        compoundTag.method_10569("rightState", this.rightState);
        compoundTag.method_10569("forwardInput", this.forwardInput.tag);
        compoundTag.method_10569("backwardInput", this.backwardInput.tag);
        compoundTag.method_10569("leftInput", this.leftInput.tag);
        compoundTag.method_10569("rightInput", this.rightInput.tag);
        compoundTag.method_10569("animationFlags", this.animationFlags);
        return compoundTag;
    }

    /**
     * The keys read here must match those written by getNbt. Direction slots go through
     * Direction.fromId, just as in CODEC.decode.
     */
    public static InputData createFromNbt(class_2487 tag) {
        return new InputData(
                tag.method_10550("forwardState"),
                tag.method_10550("backwardState"),
                tag.method_10550("leftState"),
                tag.method_10550("rightState"),
                Direction.fromId(tag.method_10550("forwardInput")),
                Direction.fromId(tag.method_10550("backwardInput")),
                Direction.fromId(tag.method_10550("leftInput")),
                Direction.fromId(tag.method_10550("rightInput")),
                tag.method_10550("animationFlags")
        );
    }
}
