/*
 * Encodes a movement mode as an id (0 default, 1 all-forward, 2 rpg, 3 tile) plus one float. That
 * float is the speed multiplier for rpg, the distance for tile, and 0 otherwise. Instances can
 * only be built by the constants, factories or decoders here. The byte codec and the NBT form each
 * carry both fields.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_9139;

public class MovementType {
	public static final MovementType DEFAULT = new MovementType(0, 0f);
	public static final MovementType ALL_FORWARD = new MovementType(1, 0f);

	public static MovementType getRpg(float moveSpeedMult) {
		return new MovementType(2, moveSpeedMult);
	}

	public static MovementType getTile(float dist) {
		return new MovementType(3, dist);
	}

	private final int id;
	private final float value;

	private MovementType(int id, float value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return this.id;
	}

	public float getValue() {
		return this.value;
	}

	/**
	 * Test modes with these id checks, not ==, because decoded instances are new objects even when
	 * they equal DEFAULT or ALL_FORWARD.
	 */
	public boolean isDefault() {
		return id == 0;
	}

	public boolean isAllForward() {
		return id == 1;
	}

	public boolean isRpg() {
		return id == 2;
	}

	public boolean isTile() {
		return id == 3;
	}

	/**
	 * Writes an int then a float; decode must read in that same order.
	 */
	public static class_9139<ByteBuf, MovementType> CODEC = new class_9139<>() {
		@Override
		public MovementType decode(ByteBuf byteBuf) {
			return new MovementType(
				byteBuf.readInt(),
				byteBuf.readFloat()
			);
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
		return new MovementType(
			compound.method_10550("id"),
			compound.method_10583("value")
		);
	}
}
