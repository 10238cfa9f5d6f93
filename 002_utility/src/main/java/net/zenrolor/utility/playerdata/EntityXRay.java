/*
 * Tracks a Lock state per UUID, answers whether a UUID has x-ray on or is unset, and round-trips
 * the whole map through an NBT compound keyed by UUID strings.
 */
package net.zenrolor.utility.playerdata;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.zenrolor.utility.commands.argument.Lock;

public class EntityXRay {

	/**
	 * Absent keys count as UNLOCKED for isXray and as DEFAULT for isXrayUnset, so after resetAll
	 * every UUID is both on and unset.
	 */
	private final HashMap<UUID, Lock> entityXray = new HashMap<>();

	public boolean isXray(UUID entity) {
		Lock lock = entityXray.getOrDefault(entity, Lock.UNLOCKED);
		return !lock.equals(Lock.LOCKED);
	}

	public boolean isXrayUnset(UUID entity) {
		Lock lock = entityXray.getOrDefault(entity, Lock.DEFAULT);
		return lock.equals(Lock.DEFAULT);
	}

	public void enableXray(UUID entity) {
		entityXray.put(entity, Lock.UNLOCKED);
	}

	public void disableXray(UUID entity) {
		entityXray.put(entity, Lock.LOCKED);
	}

	public void resetXray(UUID entity) {
		entityXray.put(entity, Lock.DEFAULT);
	}

	public void enableAll() {
		entityXray.clear();
		// The all-entries methods clear the map and leave a single entry under the fixed UUID(0,1)
		// key.
		entityXray.put(new UUID(0L, 1L), Lock.UNLOCKED);
	}

	public void disableAll() {
		entityXray.clear();
		entityXray.put(new UUID(0L, 1L), Lock.LOCKED);
	}

	public void resetAll() {
		entityXray.clear();
	}

	public class_2487 getNbt() {
		class_2487 compound = new class_2487();
		for (Map.Entry<UUID, Lock> entry : entityXray.entrySet()) {
			compound.method_10569(entry.getKey().toString(), entry.getValue().tag);
		}
		return compound;
	}

	public static EntityXRay createFromNbt(class_2487 compound) {
		EntityXRay playerSeeEntityXray = new EntityXRay();
		for (String key : compound.method_10541()) {
			// Each key must parse as a UUID or UUID.fromString throws; values go through
			// Lock.fromId, which must invert the tag written by getNbt.
			playerSeeEntityXray.entityXray.put(UUID.fromString(key), Lock.fromId(compound.method_10550(key)));
		}
		return playerSeeEntityXray;
	}
}
