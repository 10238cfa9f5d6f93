/*
 * Carries one entity's UUID and a list of UUIDs it should not collide with, in two binary forms:
 * the buffer constructor with write, and PACKET_CODEC. Both put the entity UUID first and then the
 * list, so a change to the field order must be made in all four places, or the sending and
 * receiving sides will misread each other.
 */
package net.zenrolor.utility.networking;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9145;

public class AttachmentSyncPayload implements class_8710, class_2596<class_2602> {
	private final UUID entity;
	private final List<UUID> doesntCollideWith;

	public AttachmentSyncPayload(UUID entity, List<UUID> doesntCollideWith) {
		this.entity = entity;
		// The list reference is kept as passed, without copying.
		this.doesntCollideWith = doesntCollideWith;
	}

	public AttachmentSyncPayload(class_2540 buf) {
		this.entity = buf.method_10790();
		this.doesntCollideWith = buf.method_34066(class_2540::method_56344);
	}

	public static AttachmentSyncPayload read(class_2540 buf) {
		return new AttachmentSyncPayload(buf);
	}

	public void write(class_2540 buf) {
		buf.method_10797(entity);
		buf.method_34062(doesntCollideWith, class_2540::method_56337);
	}

	/**
	 * Registered under the identifier utility:attachment_sync; ClientModNetworking registers its
	 * receiver by this ID.
	 */
	public static final class_8710.class_9154<AttachmentSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "attachment_sync"));

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}

	public class_9145<? extends class_2596<class_2602>> method_55846() {
		return null;
	}

	@Override
	public void method_11054(class_2602 handler) {}

	public UUID getEntity() {
		return entity;
	}

	public List<UUID> getDoesntCollideWith() {
		return doesntCollideWith;
	}

	public static final class_9139<class_9129, AttachmentSyncPayload> PACKET_CODEC = new class_9139<>() {
		@Override
		public void encode(class_9129 buf, AttachmentSyncPayload value) {
			buf.method_10797(value.entity);
			buf.method_34062(value.doesntCollideWith, class_2540::method_56337);
		}

		@Override
		public AttachmentSyncPayload decode(class_9129 buf) {
			// Reads in the same order encode writes: the UUID, then the list, whose elements are
			// read with method_56344 to match method_56337.
			return new AttachmentSyncPayload(buf.method_10790(), buf.method_34066(class_2540::method_56344));
		}
	};

}
