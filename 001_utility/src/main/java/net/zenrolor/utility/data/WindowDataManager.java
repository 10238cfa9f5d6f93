/*
 * Keeps one world-wide WindowSettings plus a map of per-player WindowSettings keyed by UUID, and
 * converts the whole set to and from one NBT compound. toNbt writes the world settings under
 * "world" and each player entry under "players", keyed by the UUID string. fromNbt reads that same
 * layout back into a new manager. Player entries are created lazily by get, so every UUID ever
 * looked up is saved until resetPlayer removes it.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;

/**
 * Менеджер окон: хранит настройки для "мира" (по умолчанию)
 * и индивидуальные переопределения для каждого игрока (по UUID).
 */
public class WindowDataManager {
    private final Map<UUID, WindowSettings> playerOverrides = new HashMap<>();
    private final WindowSettings worldSettings = new WindowSettings();

    /** Настройки мира по умолчанию. */
    public WindowSettings getWorld() {
        return worldSettings;
    }

    /** Настройки для конкретного игрока. При первом обращении создаёт новые настройки по умолчанию. */
    public WindowSettings get(UUID playerUUID) {
        // A lookup for an unknown UUID inserts fresh defaults, so even a read-only call makes that
        // player appear in the next toNbt output.
        return playerOverrides.computeIfAbsent(playerUUID, k -> new WindowSettings());
    }

    /** Сброс персональных настроек игрока. */
    public void resetPlayer(UUID playerUUID) {
        // After removal, the next get for this UUID yields a new default WindowSettings, and toNbt
        // no longer writes the player.
        playerOverrides.remove(playerUUID);
    }

    /** Сохранение всех настроек в NBT. */
    public class_2487 toNbt() {
        // Writes root { world: {...}, players: { <uuid string>: {...} } }; the players compound is
        // written even when the map is empty.
        class_2487 root = new class_2487();
        class_2487 world = new class_2487();
        worldSettings.writeToNbt(world);
        root.method_10566("world", world);

        class_2487 players = new class_2487();
        for (Map.Entry<UUID, WindowSettings> entry : playerOverrides.entrySet()) {
            class_2487 playerNbt = new class_2487();
            entry.getValue().writeToNbt(playerNbt);
            players.method_10566(entry.getKey().toString(), playerNbt);
        }
        root.method_10566("players", players);
        return root;
    }

    /** Загрузка всех настроек из NBT; записи с неверным UUID пропускаются. */
    public static WindowDataManager fromNbt(class_2487 root) {
        WindowDataManager manager = new WindowDataManager();

        // If "world" is missing or is not of tag type 10, the defaults of the new instance stay in
        // place.
        if (root.method_10573("world", 10)) {
            WindowSettings loaded = WindowSettings.fromNbt(root.method_10562("world"));
            // worldSettings is final, so loaded values are copied field by field into the existing
            // instance. iconPaths is merged with putAll, so entries already present in a new
            // instance's map remain unless the loaded map has the same key.
            manager.worldSettings.title = loaded.title;
            manager.worldSettings.width = loaded.width;
            manager.worldSettings.height = loaded.height;
            manager.worldSettings.posX = loaded.posX;
            manager.worldSettings.posY = loaded.posY;
            manager.worldSettings.anchor = loaded.anchor;
            manager.worldSettings.originalWidth = loaded.originalWidth;
            manager.worldSettings.originalHeight = loaded.originalHeight;
            manager.worldSettings.originalPosX = loaded.originalPosX;
            manager.worldSettings.originalPosY = loaded.originalPosY;
            manager.worldSettings.positionAnchor = loaded.positionAnchor;
            manager.worldSettings.wasMaximized = loaded.wasMaximized;
            manager.worldSettings.iconPaths.putAll(loaded.iconPaths);
        }

        if (root.method_10573("players", 10)) {
            class_2487 players = root.method_10562("players");
            // UUID.fromString throws IllegalArgumentException for a malformed key, and the catch
            // skips that entry. The same catch also skips any entry whose settings parsing throws
            // that exception.
            for (String uuidStr : players.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(uuidStr);
                    WindowSettings settings = WindowSettings.fromNbt(players.method_10562(uuidStr));
                    manager.playerOverrides.put(uuid, settings);
                } catch (IllegalArgumentException ignored) {}
            }
        }

        return manager;
    }
}
