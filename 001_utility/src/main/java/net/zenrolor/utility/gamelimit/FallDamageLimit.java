/*
 * Holds a world-wide fall damage setting and per-player overrides inherited from Gamelimit, and
 * works out whether a given player takes that damage. A player's own value wins; failing that the
 * world value applies; with neither set the answer is true. shouldApply joins this with a check on
 * the damage source. getNbt and createFromNbt save and rebuild both levels as a compound with an
 * optional "world" boolean and a "players" compound keyed by UUID string.
 */
package net.zenrolor.utility.gamelimit;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_8111;
import net.zenrolor.utility.commands.argument.FallDamageMode;

public class FallDamageLimit extends Gamelimit
{
    /**
     * World-level setting. Null means unset: the getters then allow damage, and getWorldMode
     * reports GAMERULE.
     */
    private Boolean value = null;

	public boolean isEnabledFor(final class_1657 player)
    {
        final Boolean local = this.get(player);
        // Resolves the same way as allowFallDamage. A player override of false gives false even
        // when the world value is true.
        return (local != null) ? local : (this.value != null) ? this.value : true;
    }

    public boolean allowFallDamage(final class_1657 player)
    {
        final Boolean local = this.get(player);
        return (local != null) ? local : this.value == null || this.value;
    }

    @Override
	public boolean shouldApply(final class_1657 player, final class_1282 source, final float amount)
    {
        // True, meaning the limit acts, only when the source has damage type
        // class_8111.field_42345 and the resolved setting is false. For example, world false, no
        // override and a matching source gives true.
        return source.method_49708(class_8111.field_42345) && !this.allowFallDamage(player);
    }

    /**
     * Passing null clears the world setting back to the default.
     */
    public void setWorld(final Boolean value)
    {
        this.value = value;
    }

    public FallDamageMode getMode(final class_3222 player)
    {
        final Boolean val = this.get(player);

        // RESET only reports that the player has no override; it does not look at the world value.
        if (val == null) return FallDamageMode.RESET;
        else return val ? FallDamageMode.TRUE : FallDamageMode.FALSE;
    }

    public FallDamageMode getWorldMode()
    {
        if (this.value == null)
            return FallDamageMode.GAMERULE;
        else
            return this.value ? FallDamageMode.TRUE : FallDamageMode.FALSE;
    }

    @Override
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();

        // An unset world value writes no key, and createFromNbt reads that back as null.
        if (this.value != null) {
            System.out.println("[FallDamageLimit] Saving world value: " + this.value);
            compound.method_10556("world", this.value);
        }

        class_2487 players = new class_2487();
        for (UUID uuid : this.playerOverrides.keySet()) {
            Boolean val = this.playerOverrides.get(uuid);
            System.out.println("[FallDamageLimit] Saving player " + uuid + ": " + val);
            players.method_10556(uuid.toString(), val);
        }
        compound.method_10566("players", players);

        return compound;
    }

    public static FallDamageLimit createFromNbt(class_2487 compound) {
        FallDamageLimit limit = new FallDamageLimit();

        // 1 is the byte tag type
        if (compound.method_10573("world", 1)) {
            limit.value = compound.method_10577("world");
            System.out.println("[FallDamageLimit] Loaded world value: " + limit.value);
        } else {
            limit.value = null;
            System.out.println("[FallDamageLimit] Loaded world value: null (default)");
        }

        if (compound.method_10545("players")) {
            class_2487 players = compound.method_10562("players");
            // A key that does not parse as a UUID is logged and dropped, and the remaining entries
            // still load.
            for (String key : players.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    boolean val = players.method_10577(key);
                    limit.playerOverrides.put(uuid, val);
                    System.out.println("[FallDamageLimit] Loaded player " + uuid + ": " + val);
                } catch (IllegalArgumentException e) {
                    System.out.println("[FallDamageLimit] Skipped invalid UUID: " + key);
                }
            }
        }

        return limit;
    }
}
