/*
 * An immutable pair of step-up and step-down values, with copy-style withers and two serialized
 * forms: a network codec and an NBT compound.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;

public record StepData(
		float stepUp,
		float stepDown
) {
	public static final StepData DEFAULT = new StepData(0.6f, 0f);

	public StepData withStepUp(float stepUp) {
		return new StepData(stepUp, stepDown);
	}

	public StepData withStepDown(float stepDown) {
		return new StepData(stepUp, stepDown);
	}

	public static final class_9139<ByteBuf, StepData> CODEC = new class_9139<>() {
		@Override
		public StepData decode(ByteBuf byteBuf) {
			return new StepData(
					byteBuf.readFloat(),
					byteBuf.readFloat()
			);
		}

		@Override
		public void encode(ByteBuf byteBuf, StepData data) {
			// stepUp is written before stepDown, the same order decode reads them back.
			byteBuf.writeFloat(data.stepUp);
			byteBuf.writeFloat(data.stepDown);
		}
	};

	public class_2487 getNbt() {
		var compound = new class_2487();
		// These keys must match the ones createFromNbt reads, or the values will not load back.
		compound.method_10548("stepUp", stepUp);
		compound.method_10548("stepDown", stepDown);
		return compound;
	}

	public static StepData createFromNbt(class_2487 compound) {
		return new StepData(
				compound.method_10583("stepUp"),
				compound.method_10583("stepDown")
		);
	}
}
