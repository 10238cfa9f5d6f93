package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.client.world.ClientWorld: the world as the client sees it.
public class class_638 extends class_1937 {
	private final class_5582<class_1297> field_27734 = new class_5582<>(new class_5577<>() {
		@Override
		public class_1297 method_31804(int id) {
			return method_8469(id);
		}

		@Override
		public class_1297 method_31808(UUID uuid) {
			return entityByUuid(uuid);
		}

		@Override
		public Iterable<class_1297> method_31803() {
			return allEntities();
		}
	});

	public class_638(class_5321<class_1937> registryKey) {
		super(registryKey, true);
	}

	/** A client world has no server. */
	@Override
	public MinecraftServer method_8503() {
		return null;
	}

	public Iterable<class_1297> method_18112() {
		return allEntities();
	}

	@Override
	public List<class_742> method_18456() {
		List<class_742> players = new ArrayList<>();
		for (class_1297 entity : allEntities()) {
			if (entity instanceof class_742 player) players.add(player);
		}
		return players;
	}
}
