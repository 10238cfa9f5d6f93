/*
 * A mutable per-player holder, reached through public fields, for camera, movement, jump, step,
 * scale, walking, flight and perspective settings. It also holds limit objects and named saved
 * states. Nothing here checks or syncs the values, so any rules live with the callers.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_241;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FallDamageLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamelimit.RideLimit;
import net.zenrolor.utility.playerdata.EntityXRay;

public class PlayerData {
    public CameraData cameraData = null;
    public boolean lockedOnMount = false;
    public MovementType movementType = null;
    public InputData inputData = null;
    public JumpData jumpData = null;
    public StepData stepData = null;
    public class_241 rpgRotation = class_241.field_1340;
    /**
     * Shares the DEFAULT instance, which is safe to share because the with-methods return new
     * records and leave DEFAULT unchanged.
     */
    public PlayerScaleData scaleData = PlayerScaleData.DEFAULT;
    public boolean waterWalk = false;
    public boolean lavaWalk = false;
    public boolean forceFlight = false;
    public Lock perspectiveLock = Lock.DEFAULT;

    /**
     * Each player gets its own limit objects, so a change to one player's limits does not reach
     * another.
     */
    public DimensionLimit dimensionLimit = new DimensionLimit();
    public FlightLimit flightLimit = FlightLimit.newPlayerFlightLimit();
    public ActionLimit actionLimit = new ActionLimit();
    public EntityXRay entityXRay = new EntityXRay();
    public FallDamageLimit fallDamageLimit = new FallDamageLimit();
    public RideLimit rideLimit = new RideLimit();

    /**
     * Boxed so null stands apart from every color value.
     */
    public Integer skyVoidColor = null;

    /**
     * Nine maps, one per saved category, each mapping a save name to a SavedState.
     */
    public final Map<String, SavedState> savedAll = new HashMap<>();
    public final Map<String, SavedState> savedPositions = new HashMap<>();
    public final Map<String, SavedState> savedRotations = new HashMap<>();
    public final Map<String, SavedState> savedXP = new HashMap<>();
    public final Map<String, SavedState> savedInventory = new HashMap<>();
    public final Map<String, SavedState> savedArmor = new HashMap<>();
    public final Map<String, SavedState> savedHotbar = new HashMap<>();
    public final Map<String, SavedState> savedHealth = new HashMap<>();
    public final Map<String, SavedState> savedHunger = new HashMap<>();
}
