/*
 * Immutable player scaling made of a 3D model scale, a 2D hitbox scale and an eye-height factor,
 * where each with* method copies the record with one part replaced. The byte codec writes the
 * vector, the pair and then the float in order. getNbt nests "model" {x,y,z} doubles and "box"
 * {x,y} floats beside "eyeHeight". createFromNbt defaults every absent key to 1, so missing data
 * rebuilds the DEFAULT values.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_9139;
import net.zenrolor.utility.Payloads;

public record PlayerScaleData(class_243 modelScale, class_241 boxScale, float eyeHeight) {
	/**
	 * Identity scaling, with 1 on every axis and 1 for eye height.
	 */
	public static final PlayerScaleData DEFAULT = new PlayerScaleData(new class_243(1d, 1d, 1d), new class_241(1f, 1f), 1.0f);

	public PlayerScaleData withModelScale(class_243 modelScale) {
		return new PlayerScaleData(modelScale, boxScale, eyeHeight);
	}

	public PlayerScaleData withHitboxScale(class_241 boxScale) {
		return new PlayerScaleData(modelScale, boxScale, eyeHeight);
	}

	public PlayerScaleData withEyeHeight(float eyeHeight) {
		return new PlayerScaleData(modelScale, boxScale, eyeHeight);
	}

	/**
	 * Field order here must match encode exactly, because the buffer carries no keys.
	 */
	public static class_9139<ByteBuf, PlayerScaleData> CODEC = new class_9139<>() {
		@Override
		public PlayerScaleData decode(ByteBuf byteBuf) {
			return new PlayerScaleData(
				Payloads.CODEC_VEC3D.decode(byteBuf),
				Payloads.CODEC_VEC2F.decode(byteBuf),
				byteBuf.readFloat()
			);
		}

		@Override
		public void encode(ByteBuf byteBuf, PlayerScaleData data) {
			Payloads.CODEC_VEC3D.encode(byteBuf, data.modelScale);
			Payloads.CODEC_VEC2F.encode(byteBuf, data.boxScale);
			byteBuf.writeFloat(data.eyeHeight);
		}
	};

	public class_2487 getNbt() {
		class_2487 compound = new class_2487();

		class_2487 modelComp = new class_2487();
		modelComp.method_10549("x", this.modelScale.field_1352);
		modelComp.method_10549("y", this.modelScale.field_1351);
		modelComp.method_10549("z", this.modelScale.field_1350);

		class_2487 boxComp = new class_2487();
		boxComp.method_10548("x", this.boxScale.field_1343);
		boxComp.method_10548("y", this.boxScale.field_1342);

		compound.method_10566("model", modelComp);
		compound.method_10566("box", boxComp);
		compound.method_10548("eyeHeight", this.eyeHeight);

		return compound;
	}

	public static PlayerScaleData createFromNbt(class_2487 compound) {
		class_2487 modelComp = compound.method_10562("model");
		// Each axis is checked on its own, so a model compound holding only x = 2 yields a model
		// scale of (2, 1, 1).
		double mX = modelComp.method_10545("x") ? modelComp.method_10574("x") : 1d;
		double mY = modelComp.method_10545("y") ? modelComp.method_10574("y") : 1d;
		double mZ = modelComp.method_10545("z") ? modelComp.method_10574("z") : 1d;

		class_2487 boxComp = compound.method_10562("box");
		float bX = boxComp.method_10545("x") ? boxComp.method_10583("x") : 1f;
		float bY = boxComp.method_10545("y") ? boxComp.method_10583("y") : 1f;

		// A missing key gives 1, the same value as DEFAULT.
		float eyeHeight = compound.method_10545("eyeHeight") ? compound.method_10583("eyeHeight") : 1f;

		return new PlayerScaleData(
			new class_243(mX, mY, mZ),
			new class_241(bX, bY),
			eyeHeight
		);
	}
}
