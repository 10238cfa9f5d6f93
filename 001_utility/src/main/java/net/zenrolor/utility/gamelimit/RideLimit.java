/*
 * Decides whether a player may ride an entity type, identified by class_2960, using a three-state
 * Lock kept at two levels: a world map and a per-player map. canRide checks the player's rule
 * first, then the world rule, and allows riding when both are DEFAULT. The enable, disable and
 * reset methods write those states, and resetPlayerRide drops a player's whole map once every
 * entry is DEFAULT. getNbt and createFromNbt store world rules as a compound and player rules as a
 * list of compounds, each holding a uuid and a rules compound of Lock tag values.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.zenrolor.utility.commands.argument.Lock;

public class RideLimit
{
    /**
     * Maps an entity type to its world rule. A missing key and DEFAULT mean the same thing.
     */
    private final HashMap<class_2960, Lock> canRideWorld = new HashMap<>();
    /**
     * Maps a player UUID to that player's own rules. A player with no entry has DEFAULT for every
     * type.
     */
    private final HashMap<UUID, HashMap<class_2960, Lock>> canRidePlayer = new HashMap<>();

    public boolean canRide(UUID playerUuid, class_2960 entityTypeId) {
        Lock p = this.getPlayerRule(playerUuid, entityTypeId);
        // For example, player LOCKED and world UNLOCKED gives false, because the player rule is
        // not DEFAULT and the world rule is never read.
        if (p != Lock.DEFAULT) return p != Lock.LOCKED;

        Lock w = this.canRideWorld.getOrDefault(entityTypeId, Lock.DEFAULT);
        if (w != Lock.DEFAULT) return w != Lock.LOCKED;

        // Neither level has a rule, so riding is allowed.
        return true;
    }

    public boolean isWorldRideUnset(class_2960 entityTypeId) {
        return this.canRideWorld.getOrDefault(entityTypeId, Lock.DEFAULT) == Lock.DEFAULT;
    }

    public boolean isPlayerRideUnset(UUID playerUuid, class_2960 entityTypeId) {
        return this.getPlayerRule(playerUuid, entityTypeId) == Lock.DEFAULT;
    }

    private Lock getPlayerRule(UUID playerUuid, class_2960 entityTypeId) {
        HashMap<class_2960, Lock> map = this.canRidePlayer.get(playerUuid);
        if (map == null) return Lock.DEFAULT;
        return map.getOrDefault(entityTypeId, Lock.DEFAULT);
    }

    public void enableWorldRide(class_2960 entityTypeId) {
        this.canRideWorld.put(entityTypeId, Lock.UNLOCKED);
    }

    public void disableWorldRide(class_2960 entityTypeId) {
        this.canRideWorld.put(entityTypeId, Lock.LOCKED);
    }

    public void resetWorldRide(class_2960 entityTypeId) {
        // Stores DEFAULT instead of removing the key, so the entry still appears in getNbt output.
        this.canRideWorld.put(entityTypeId, Lock.DEFAULT);
    }

    public void enablePlayerRide(UUID playerUuid, class_2960 entityTypeId) {
        this.canRidePlayer.computeIfAbsent(playerUuid, k -> new HashMap<>())
                .put(entityTypeId, Lock.UNLOCKED);
    }

    public void disablePlayerRide(UUID playerUuid, class_2960 entityTypeId) {
        this.canRidePlayer.computeIfAbsent(playerUuid, k -> new HashMap<>())
                .put(entityTypeId, Lock.LOCKED);
    }

    public void resetPlayerRide(UUID playerUuid, class_2960 entityTypeId) {
        // May create a map for a player with no rules just to write DEFAULT; the cleanup then
        // removes it again.
        var map = this.canRidePlayer.computeIfAbsent(playerUuid, k -> new HashMap<>());
        map.put(entityTypeId, Lock.DEFAULT);
        this.cleanupPlayerMapIfAllDefault(playerUuid, map);
    }

    private void cleanupPlayerMapIfAllDefault(UUID playerUuid, HashMap<class_2960, Lock> map) {
        boolean allDefault = true;
        for (Lock v : map.values()) {
            if (v != Lock.DEFAULT) {
                allDefault = false;
                break;
            }
        }
        // If any other type is still LOCKED or UNLOCKED, the whole map stays, including this
        // DEFAULT entry.
        if (allDefault) {
            this.canRidePlayer.remove(playerUuid);
        }
    }

    public class_2487 getNbt() {
        class_2487 out = new class_2487();

        class_2487 world = new class_2487();
        for (Map.Entry<class_2960, Lock> e : this.canRideWorld.entrySet()) {
            world.method_10569(e.getKey().toString(), e.getValue().tag);
        }
        // The world compound is written only when it has entries, and createFromNbt treats a
        // missing one as no world rules.
        if (!world.method_10541().isEmpty()) out.method_10566("world", world);

        class_2499 players = new class_2499();
        for (Map.Entry<UUID, HashMap<class_2960, Lock>> pe : this.canRidePlayer.entrySet()) {
            class_2487 pTag = new class_2487();
            pTag.method_25927("uuid", pe.getKey());

            class_2487 rules = new class_2487();
            for (Map.Entry<class_2960, Lock> e : pe.getValue().entrySet()) {
                rules.method_10569(e.getKey().toString(), e.getValue().tag);
            }
            // Players whose rule map is empty are left out of the list.
            if (!rules.method_10541().isEmpty()) {
                pTag.method_10566("rules", rules);
                players.add(pTag);
            }
        }
        if (!players.isEmpty()) out.method_10566("players", players);

        return out;
    }

    public static RideLimit createFromNbt(class_2487 compound) {
        RideLimit rideLimit = new RideLimit();

        // 10 is the compound tag type, 9 the list tag type
        if (compound.method_10573("world", 10)) {
            class_2487 world = compound.method_10562("world");
            for (String key : world.method_10541()) {
                rideLimit.canRideWorld.put(class_2960.method_60654(key), Lock.fromId(world.method_10550(key)));
            }
        }

        if (compound.method_10573("players", 9)) {
            // Element type 10 reads the list as a list of compounds.
            class_2499 players = compound.method_10554("players", 10);
            for (int i = 0; i < players.size(); i++) {
                class_2487 pTag = players.method_10602(i);
                // Entries without a uuid are skipped along with their rules.
                if (pTag.method_10545("uuid")) {
                    UUID uuid = pTag.method_25926("uuid");
                    class_2487 rules = pTag.method_10562("rules");
                    HashMap<class_2960, Lock> map = new HashMap<>();
                    for (String key : rules.method_10541()) {
                        map.put(class_2960.method_60654(key), Lock.fromId(rules.method_10550(key)));
                    }
                    // An empty rules compound leaves the player without a map, which matches
                    // getNbt leaving such players out.
                    if (!map.isEmpty()) rideLimit.canRidePlayer.put(uuid, map);
                }
            }
        }

        return rideLimit;
    }

}
