/*
 * GameLimits holds seven limit objects and converts them to and from one compound tag, with each
 * limit nested under its own key. The constructor gives every field a fresh default instance.
 * createFromNbt starts from those defaults and replaces only the limits whose key is present, so a
 * tag missing some keys still gives a fully populated object. The key strings in getNbt and
 * createFromNbt must stay identical, or a saved limit is silently dropped on load.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_2487;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FallDamageLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamelimit.MobSpawnLimit;
import net.zenrolor.utility.gamelimit.RideLimit;

public class GameLimits {

    public MobSpawnLimit mobSpawnLimit;
    public DimensionLimit dimensionLimit;
    /**
     * This is a second, separate DimensionLimit, kept apart from dimensionLimit and saved under
     * its own key "nonPlayersDimensionLimit".
     */
    public DimensionLimit nonPlayersDimensionLimit;
    public FlightLimit flightLimit;
    public ActionLimit actionLimit;
    public FallDamageLimit fallDamageLimit;
    public RideLimit rideLimit;

    public GameLimits() {
        mobSpawnLimit = new MobSpawnLimit();
        dimensionLimit = new DimensionLimit();
        nonPlayersDimensionLimit = new DimensionLimit();
        flightLimit = new FlightLimit();
        actionLimit = new ActionLimit();
        fallDamageLimit = new FallDamageLimit();
        rideLimit = new RideLimit();
    }

    /**
     * Each limit serializes itself through its own getNbt and is stored as a child compound. Every
     * field must be non-null when this runs, since no field is checked before its getNbt call.
     */
    public class_2487 getNbt() {
        class_2487 compoundTag = new class_2487();
        compoundTag.method_10566("mobSpawnLimit", this.mobSpawnLimit.getNbt());
        compoundTag.method_10566("dimensionLimit", this.dimensionLimit.getNbt());
        compoundTag.method_10566("nonPlayersDimensionLimit", this.nonPlayersDimensionLimit.getNbt());
        compoundTag.method_10566("flightLimit", this.flightLimit.getNbt());
        compoundTag.method_10566("actionLimit", this.actionLimit.getNbt());
        compoundTag.method_10566("fallDamageLimit", this.fallDamageLimit.getNbt());
        compoundTag.method_10566("rideLimit", this.rideLimit.getNbt());
        return compoundTag;
    }

    public static GameLimits createFromNbt(class_2487 compoundTag) {
        GameLimits gameLimits = new GameLimits();
        if (compoundTag.method_10545("mobSpawnLimit")) {
            gameLimits.mobSpawnLimit = MobSpawnLimit.createFromNbt(compoundTag.method_10562("mobSpawnLimit"));
        }
        if (compoundTag.method_10545("dimensionLimit")) {
            gameLimits.dimensionLimit = DimensionLimit.createFromNbt(compoundTag.method_10562("dimensionLimit"));
        }
        if (compoundTag.method_10545("nonPlayersDimensionLimit")) {
            gameLimits.nonPlayersDimensionLimit = DimensionLimit.createFromNbt(compoundTag.method_10562("nonPlayersDimensionLimit"));
        }
        if (compoundTag.method_10545("flightLimit")) {
            gameLimits.flightLimit = FlightLimit.createFromNbt(compoundTag.method_10562("flightLimit"));
        }
        if (compoundTag.method_10545("actionLimit")) {
            gameLimits.actionLimit = ActionLimit.createFromNbt(compoundTag.method_10562("actionLimit"));
        }
        // A missing fallDamageLimit or rideLimit key gives a default instance, like the other
        // keys. The else branch assigns a new one in place of the one the constructor already
        // made, with the same result.
        if (compoundTag.method_10545("fallDamageLimit")) {
            gameLimits.fallDamageLimit = FallDamageLimit.createFromNbt(compoundTag.method_10562("fallDamageLimit"));
        } else {
            gameLimits.fallDamageLimit = new FallDamageLimit();
        }
        if (compoundTag.method_10545("rideLimit")) {
            gameLimits.rideLimit = RideLimit.createFromNbt(compoundTag.method_10562("rideLimit"));
        } else {
            gameLimits.rideLimit = new RideLimit();
        }
        return gameLimits;
    }
}
