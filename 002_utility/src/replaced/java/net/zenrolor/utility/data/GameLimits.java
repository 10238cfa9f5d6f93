/*
 * Groups the server-wide limits: mob spawning, dimensions for players and for non-players, flight,
 * and actions. getNbt nests each limit's own compound under a fixed key, and createFromNbt reads
 * the same five keys back into a new instance.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_2487;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamelimit.MobSpawnLimit;

public class GameLimits {
    public MobSpawnLimit mobSpawnLimit = new MobSpawnLimit();
    public DimensionLimit dimensionLimit = new DimensionLimit();
    public DimensionLimit nonPlayersDimensionLimit = new DimensionLimit();
    public FlightLimit flightLimit = new FlightLimit();
    public ActionLimit actionLimit = new ActionLimit();

    /**
     * Every field is written unconditionally, so each must be non-null; the field initializers
     * ensure this for new instances.
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10566("mobSpawnLimit", this.mobSpawnLimit.getNbt());
        compound.method_10566("dimensionLimit", this.dimensionLimit.getNbt());
        compound.method_10566("nonPlayersDimensionLimit", this.nonPlayersDimensionLimit.getNbt());
        compound.method_10566("flightLimit", this.flightLimit.getNbt());
        compound.method_10566("actionLimit", this.actionLimit.getNbt());
        return compound;
    }

    /**
     * No key is checked for presence, and each limit's createFromNbt receives whatever
     * method_10562 returns for its key. FlightLimit uses the one-argument overload here.
     */
    public static GameLimits createFromNbt(class_2487 compound) {
        GameLimits gameLimits = new GameLimits();
        gameLimits.mobSpawnLimit = MobSpawnLimit.createFromNbt(compound.method_10562("mobSpawnLimit"));
        gameLimits.dimensionLimit = DimensionLimit.createFromNbt(compound.method_10562("dimensionLimit"));
        gameLimits.nonPlayersDimensionLimit = DimensionLimit.createFromNbt(compound.method_10562("nonPlayersDimensionLimit"));
        gameLimits.flightLimit = FlightLimit.createFromNbt(compound.method_10562("flightLimit"));
        gameLimits.actionLimit = ActionLimit.createFromNbt(compound.method_10562("actionLimit"));
        return gameLimits;
    }
}
