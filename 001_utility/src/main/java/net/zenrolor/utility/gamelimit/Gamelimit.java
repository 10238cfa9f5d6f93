/*
 * Base for per-player boolean limits. It keeps optional overrides keyed by player UUID and writes
 * and reads them as a "players" compound keyed by UUID string. Subclasses decide in shouldApply
 * whether a damage event is affected; by default it never is.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

public abstract class Gamelimit
{
    /**
     * Holds only players with an explicit value. A missing key means no override, which get
     * returns as null.
     */
    protected final HashMap<UUID, Boolean> playerOverrides = new HashMap<>();

    public void set(UUID playerId, Boolean value) {
        // Null removes the override instead of storing it, so set never maps a player to null.
        if (value == null) playerOverrides.remove(playerId);
        else playerOverrides.put(playerId, value);
    }

    public void set(class_1657 player, Boolean value) {
        this.set(player.method_5667(), value);
    }

    public Boolean get(class_1657 player) {
        return this.playerOverrides.get(player.method_5667());
    }

    public void writePlayerOverrides(class_2487 nbt) {
        class_2487 players = new class_2487();
        for (UUID uuid : this.playerOverrides.keySet()) {
            players.method_10556(uuid.toString(), this.playerOverrides.get(uuid));
        }
        nbt.method_10566("players", players);
    }

    public void readPlayerOverrides(class_2487 nbt) {
        // Without a "players" key the existing overrides stay untouched. Loaded entries are merged
        // into the map, not swapped in for it.
        if (!nbt.method_10545("players")) return;

        class_2487 players = nbt.method_10562("players");
        for (String key : players.method_10541()) {
            try {
                UUID uuid = UUID.fromString(key);
                // Keys that fail UUID parsing are silently dropped, and the rest still load.
                this.playerOverrides.put(uuid, players.method_10577(key));

            } catch (IllegalArgumentException e) {
                // Skip
            }
        }
    }

    public boolean shouldApply(class_1657 player, class_1282 source, float amount)
    {
        return false;
	}

    public abstract class_2487 getNbt();


}
