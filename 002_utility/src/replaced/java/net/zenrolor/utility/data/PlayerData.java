/*
 * Mutable per-player state bag in which the null fields mean the feature is unset, and every other
 * field starts at a default.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_241;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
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
	 * Starts as the shared immutable DEFAULT; change it by assigning a with* copy.
	 */
	public PlayerScaleData scaleData = PlayerScaleData.DEFAULT;
	public boolean waterWalk = false;
	public boolean lavaWalk = false;
	public boolean forceFlight = false;
	public Lock perspectiveLock = Lock.DEFAULT;
	public DimensionLimit dimensionLimit = new DimensionLimit();
	public FlightLimit flightLimit = FlightLimit.newPlayerFlightLimit();
	public ActionLimit actionLimit = new ActionLimit();
	public EntityXRay entityXRay = new EntityXRay();
}
