/*
 * A sound-matching filter in which each null field matches anything and each set field must agree
 * with the sound being checked. CODEC writes and reads the four fields in declaration order using
 * method_43826 and method_43827, and the two matches overloads test a concrete sound against the
 * filter.
 */
package net.zenrolor.utility.data;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

public record SoundIdentifier(
		@Nullable Integer id,
		@Nullable class_243 pos,
		@Nullable List<UUID> entities,
		@Nullable class_2960 soundId
) {
	public static final class_9139<class_2540, SoundIdentifier> CODEC = new class_9139<>() {
		@Override
		public SoundIdentifier decode(class_2540 byteBuf) {
			// The reads must follow the order that encode writes: id, pos, entities, soundId.
			// Swapping either side misaligns every later field.
			return new SoundIdentifier(
					byteBuf.method_43827(buf -> buf.readInt()),
					byteBuf.method_43827(buf -> buf.method_52996()),
					byteBuf.method_43827(buf -> buf.method_34066(class_4844.field_48453)),
					byteBuf.method_43827(buf -> buf.method_10810())
			);
		}

		@Override
		public void encode(class_2540 byteBuf, SoundIdentifier identifier) {
			byteBuf.method_43826(identifier.id, (buf, value) -> buf.method_53002(value));
			byteBuf.method_43826(identifier.pos, (buf, value) -> buf.method_52955(value));
			byteBuf.method_43826(identifier.entities, (buf, value) -> buf.method_34062(value, class_4844.field_48453));
			byteBuf.method_43826(identifier.soundId, (buf, value) -> buf.method_10812(value));
		}
	};

	/**
	 * The id is compared only when the filter sets one. For example, an id of 5 rejects a call
	 * with 7, while a null id lets the call go on to the remaining checks.
	 */
	public boolean matches(int id, @Nullable class_243 pos, @Nullable class_1297 entity, class_2960 soundId) {
		if (this.id != null && !this.id.equals(id))
			return false;
		return matches(pos, entity, soundId);
	}

	public boolean matches(@Nullable class_243 pos, @Nullable class_1297 entity, class_2960 soundId) {
		// The positions are compared only when both sides have one, and a method_1025 result up to
		// 0.001 still counts as a match.
		if (this.pos != null && pos != null && this.pos.method_1025(pos) > 0.001)
			return false;
		// This check passes when no entity is given or the filter has no UUID list.
		if (entity != null) {
			var entityUUID = entity.method_5667();
			if (entities != null && !entities.contains(entityUUID))
				return false;
		}
		if (this.soundId != null && !this.soundId.equals(soundId))
			return false;
		return true;
	}
}
