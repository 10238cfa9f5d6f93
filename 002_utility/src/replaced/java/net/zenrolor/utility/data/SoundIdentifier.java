package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_9139;
import net.zenrolor.utility.Payloads;

import org.jetbrains.annotations.Nullable;

/**
 * This is a record containing data used to determine whether or not a sound matches it.<br>
 * A match is such when all of its non-null fields match the information of the specific sound.
 * @param id the ID of the sound instance.
 * @param pos the position of the sound.
 * @param entities the UUIDs of the source entities whose sounds match.
 * @param soundId the identifier of the sound.
 */
public record SoundIdentifier(@Nullable Integer id, @Nullable class_243 pos, @Nullable List<UUID> entities, @Nullable class_2960 soundId) {
	/**
	 * Every field is written after a boolean saying whether it is present, so null fields take no
	 * further bytes.
	 */
	public static class_9139<ByteBuf, SoundIdentifier> CODEC = new class_9139<>() {
		@Override
		public SoundIdentifier decode(ByteBuf byteBuf) {
			// The order must match encode: id, position, entities, then sound id, each read only
			// when its flag is true.
			return new SoundIdentifier(
				byteBuf.readBoolean() ? byteBuf.readInt() : null,
				byteBuf.readBoolean() ? Payloads.CODEC_VEC3D.decode(byteBuf) : null,
				byteBuf.readBoolean() ? Payloads.CODEC_UUID_LIST.decode(byteBuf) : null,
				byteBuf.readBoolean() ? Payloads.CODEC_IDENTIFIER.decode(byteBuf) : null
			);
		}

		@Override
		public void encode(ByteBuf byteBuf, SoundIdentifier identifier) {
			byteBuf.writeBoolean(identifier.id != null);
			if(identifier.id != null) byteBuf.writeInt(identifier.id);
			byteBuf.writeBoolean(identifier.pos != null);
			if(identifier.pos != null) Payloads.CODEC_VEC3D.encode(byteBuf, identifier.pos);
			byteBuf.writeBoolean(identifier.entities != null);
			if(identifier.entities != null) Payloads.CODEC_UUID_LIST.encode(byteBuf, identifier.entities);
			byteBuf.writeBoolean(identifier.soundId != null);
			if(identifier.soundId != null) Payloads.CODEC_IDENTIFIER.encode(byteBuf, identifier.soundId);
		}
	};

	/**
	 * SoundIdentifier comparison.<br>
	 * Returns whether this identifier matches a sound instance.
	 *
	 * @param checkPos the position of the sound instance to check.
	 * @param checkEntity the source entity of the sound instance to check, or {@code null} if the sound doesn't have an entity source.
	 */
	public boolean matches(int id, @Nullable class_243 checkPos, @Nullable class_1297 checkEntity, class_2960 soundId) {
		// A null id matches any sound; a set id must equal the given id.
		if(this.id != null && !this.id.equals(id))
			return false;
		return matches(checkPos, checkEntity, soundId);
	}

	/**
	 * SoundIdentifier comparison.<br>
	 * Returns whether this identifier matches a sound instance.
	 *
	 * @param entity the source entity of the sound instance to check, or {@code null} if the sound doesn't have an entity source.
	 */
	public boolean matches(@Nullable class_243 checkPos, @Nullable class_1297 entity, class_2960 soundId) {
		// The position is checked only when both sides have one. method_1025 above 0.001 counts as
		// a mismatch.
		if(this.pos != null && checkPos != null && this.pos.method_1025(checkPos) > 0.001) {
			return false;
		}
		// A sound with no source entity passes this test even when entities is set. An empty list
		// rejects every sound that has an entity source.
		if(entity != null) {
			final UUID entityUUID = entity.method_5667();
			if(entities != null && !entities.contains(entityUUID)) {
				return false;
			}
		}
		// A null soundId matches any sound.
		if(this.soundId != null && !this.soundId.equals(soundId)) {
			return false;
		}
		return true;
	}
}
