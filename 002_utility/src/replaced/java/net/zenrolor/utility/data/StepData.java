/*
 * Holds a pair of step heights, up and down, as an immutable record with copy-on-change helpers.
 * It converts to bytes through CODEC and to and from a class_2487 compound under the keys stepUp
 * and stepDown.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;

public record StepData(float stepUp, float stepDown) {
    public static final StepData DEFAULT = new StepData(0.6f, 0f);

    public StepData withStepUp(float stepUp) {
        return new StepData(stepUp, this.stepDown);
    }
    public StepData withStepDown(float stepDown) {
        return new StepData(this.stepUp, stepDown);
    }

    /**
     * Writes stepUp then stepDown as two floats, and decode reads them back in that order, so both
     * sides must change together.
     */
    public static class_9139<ByteBuf, StepData> CODEC = new class_9139<>() {
        @Override
        public StepData decode(ByteBuf byteBuf) {
            return new StepData(byteBuf.readFloat(), byteBuf.readFloat());
        }

        @Override
        public void encode(ByteBuf byteBuf, StepData data) {
            byteBuf.writeFloat(data.stepUp);
            byteBuf.writeFloat(data.stepDown);
        }
    };

    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10548("stepUp", this.stepUp);
        compound.method_10548("stepDown", this.stepDown);
        return compound;
    }
    /**
     * Reads the same two keys that getNbt writes, so a compound built elsewhere must use those key
     * names.
     */
    public static StepData createFromNbt(class_2487 compound) {
        return new StepData(compound.method_10583("stepUp"), compound.method_10583("stepDown"));
    }
}
