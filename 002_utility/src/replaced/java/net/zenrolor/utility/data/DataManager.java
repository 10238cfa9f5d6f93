/*
 * Holds the mod's saved world data: per-player settings keyed by UUID, text box styles keyed by an
 * int id, and one set of server-wide defaults. method_75 writes all of it into a compound, and
 * createFromNbt builds a new instance from one. Keys that are absent fall back to the same
 * defaults the field initializers use. getServerState fetches the shared instance named "utility"
 * through TYPE. getPlayerState and playerState return the entry for one player, creating it on
 * first access so that later saves include it.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.playerdata.EntityXRay;

public class DataManager extends class_18 {
    /**
     * Filled by createFromNbt on load and by playerState on each player's first access, and saved
     * with uuid.toString() keys.
     */
    public HashMap<UUID, PlayerData> players = new HashMap<>();
    /**
     * Saved with the int id as a string key and parsed back with Integer.parseInt, so 12 is
     * written as "12" and read back as 12.
     */
    public HashMap<Integer, TextBoxStyle> textBoxStyles = new HashMap<>();
    public CameraData cameraData = CameraData.VANILLA;
    public MovementType movementType = MovementType.DEFAULT;
    public InputData inputData = InputData.DEFAULT;
    public JumpData jumpData = JumpData.DEFAULT;
    public StepData stepData = StepData.DEFAULT;
    public Lock perspectiveLock = Lock.UNLOCKED;
    public GameLimits gameLimits = new GameLimits();
    public PlayerCommandData playerCommandData = new PlayerCommandData();

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        var playersNbt = new class_2487();
        players.forEach((uuid, playerData) -> {
            var playerNbt = new class_2487();
            if (playerData.cameraData != null) playerNbt.method_10566("cameraData", playerData.cameraData.getNbt());
            playerNbt.method_10556("lockedOnMount", playerData.lockedOnMount);
            if (playerData.movementType != null) playerNbt.method_10566("movementType", playerData.movementType.getNbt());
            if (playerData.inputData != null) playerNbt.method_10566("inputData", playerData.inputData.getNbt());
            if (playerData.jumpData != null) playerNbt.method_10566("jumpData", playerData.jumpData.getNbt());
            if (playerData.stepData != null) playerNbt.method_10566("stepData", playerData.stepData.getNbt());
            if (playerData.scaleData != null) playerNbt.method_10566("scaleData", playerData.scaleData.getNbt());
            playerNbt.method_10556("waterWalk", playerData.waterWalk);
            playerNbt.method_10556("lavaWalk", playerData.lavaWalk);
            playerNbt.method_10556("forceFlight", playerData.forceFlight);
            // The Lock is stored as its int tag and read back through Lock.fromId.
            playerNbt.method_10569("perspectiveLock", playerData.perspectiveLock.tag);
            playerNbt.method_10566("dimensionLimit", playerData.dimensionLimit.getNbt());
            playerNbt.method_10566("flightLimit", playerData.flightLimit.getNbt());
            playerNbt.method_10566("actionLimit", playerData.actionLimit.getNbt());
            playerNbt.method_10566("entityXRay", playerData.entityXRay.getNbt());
            playersNbt.method_10566(uuid.toString(), playerNbt);
        });
        nbt.method_10566("players", playersNbt);
        var textBoxStylesNbt = new class_2487();
        textBoxStyles.forEach((id, style) -> textBoxStylesNbt.method_10566(id.toString(), style.getNbt()));
        nbt.method_10566("textBoxStyles", textBoxStylesNbt);
        nbt.method_10566("cameraData", cameraData.getNbt());
        nbt.method_10566("movementType", movementType.getNbt());
        nbt.method_10566("inputData", inputData.getNbt());
        nbt.method_10566("jumpData", jumpData.getNbt());
        nbt.method_10566("stepData", stepData.getNbt());
        nbt.method_10566("gameLimits", gameLimits.getNbt());
        nbt.method_10566("playerCommandData", playerCommandData.getNbt());
        nbt.method_10569("perspectiveLock", perspectiveLock.tag);
        return nbt;
    }

    /**
     * Builds a new instance rather than filling an existing one, and decodes each player's
     * compound field by field under the keys method_75 writes.
     */
    public static DataManager createFromNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        DataManager state = new DataManager();
        class_2487 playersNbt = tag.method_10562("players");
        playersNbt.method_10541().forEach(key -> {
            // A key that is not a valid UUID string makes UUID.fromString throw, which aborts the
            // whole load.
            UUID uuid = UUID.fromString(key);
            PlayerData playerData = new PlayerData();
            class_2487 compound = playersNbt.method_10562(key);
            playerData.cameraData = compound.method_10545("cameraData") ? CameraData.createFromNbt(compound.method_10562("cameraData")) : null;
            playerData.lockedOnMount = compound.method_10577("lockedOnMount");
            playerData.movementType = compound.method_10545("movementType") ? MovementType.createFromNbt(compound.method_10562("movementType")) : null;
            playerData.inputData = compound.method_10545("inputData") ? InputData.createFromNbt(compound.method_10562("inputData")) : null;
            playerData.jumpData = compound.method_10545("jumpData") ? JumpData.createFromNbt(compound.method_10562("jumpData")) : null;
            playerData.stepData = compound.method_10545("stepData") ? StepData.createFromNbt(compound.method_10562("stepData")) : null;
            // Unlike the other optional fields, a missing scaleData becomes
            // PlayerScaleData.DEFAULT instead of null.
            playerData.scaleData = compound.method_10545("scaleData") ? PlayerScaleData.createFromNbt(compound.method_10562("scaleData")) : PlayerScaleData.DEFAULT;
            playerData.waterWalk = compound.method_10577("waterWalk");
            playerData.lavaWalk = compound.method_10577("lavaWalk");
            playerData.forceFlight = compound.method_10577("forceFlight");
            playerData.perspectiveLock = Lock.fromId(compound.method_10550("perspectiveLock"));
            playerData.dimensionLimit = DimensionLimit.createFromNbt(compound.method_10562("dimensionLimit"));
            // The per-player flight limit is read with the extra true argument, unlike the
            // server-wide one in GameLimits.
            playerData.flightLimit = FlightLimit.createFromNbt(compound.method_10562("flightLimit"), true);
            playerData.actionLimit = ActionLimit.createFromNbt(compound.method_10562("actionLimit"));
            playerData.entityXRay = EntityXRay.createFromNbt(compound.method_10562("entityXRay"));
            // Runs after all fields are set, and receives inputData even when the key was absent
            // and the value is null.
            AnimationFlags.loadPlayerData(playerData.inputData, uuid);
            state.players.put(uuid, playerData);
        });
        // Text box styles are optional in the save; a key that is not an integer string makes
        // parseInt throw NumberFormatException.
        if (tag.method_10545("textBoxStyles")) {
            var textBoxNbt = tag.method_10562("textBoxStyles");
            for (var strId : textBoxNbt.method_10541()) {
                state.textBoxStyles.put(Integer.parseInt(strId), TextBoxStyle.createFromNbt(textBoxNbt.method_10562(strId)));
            }
        }
        // Each server-wide value falls back to the same default as its field initializer, so a
        // save without these keys loads like a fresh instance.
        state.cameraData = tag.method_10545("cameraData") ? CameraData.createFromNbt(tag.method_10562("cameraData")) : CameraData.VANILLA;
        state.movementType = tag.method_10545("movementType") ? MovementType.createFromNbt(tag.method_10562("movementType")) : MovementType.DEFAULT;
        state.inputData = tag.method_10545("inputData") ? InputData.createFromNbt(tag.method_10562("inputData")) : InputData.DEFAULT;
        state.jumpData = tag.method_10545("jumpData") ? JumpData.createFromNbt(tag.method_10562("jumpData")) : JumpData.DEFAULT;
        state.stepData = tag.method_10545("stepData") ? StepData.createFromNbt(tag.method_10562("stepData")) : StepData.DEFAULT;
        state.perspectiveLock = tag.method_10545("perspectiveLock") ? Lock.fromId(tag.method_10550("perspectiveLock")) : Lock.UNLOCKED;
        state.gameLimits = tag.method_10545("gameLimits") ? GameLimits.createFromNbt(tag.method_10562("gameLimits")) : new GameLimits();
        state.playerCommandData = tag.method_10545("playerCommandData") ? PlayerCommandData.createFromNbt(tag.method_10562("playerCommandData")) : new PlayerCommandData();
        // Must come after the inputData assignment above so that it sees the loaded value rather
        // than InputData.DEFAULT.
        AnimationFlags.loadServerData(state.inputData);
        return state;
    }

    /**
     * Pairs a no-argument factory for an empty state with createFromNbt for a saved compound; the
     * third argument is null.
     */
    private static final class_18.class_8645<DataManager> TYPE = new class_18.class_8645<>(
        DataManager::new,
        DataManager::createFromNbt,
        null
    );

    /**
     * Looks up the state named "utility" through the persistent state manager of the world that
     * server.method_30002() returns, so every caller shares one instance; method_80 is called on
     * each fetch.
     */
    public static DataManager getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_30002().method_17983();

        DataManager state = persistentStateManager.method_17924(TYPE, "utility");
        state.method_80();
        return state;
    }

    /**
     * Finds the server through the player's world and delegates to playerState.
     */
    public static PlayerData getPlayerState(class_3222 player) {
        var serverState = getServerState(player.method_51469().method_8503());
        return serverState.playerState(player);
    }

    public PlayerData playerState(class_3222 player) {
        // Keyed by the player's UUID. The first call stores a new PlayerData, so later calls
        // return that same object and the next save includes it.
        PlayerData playerState = players.computeIfAbsent(player.method_5667(), uuid -> new PlayerData());

        return playerState;
    }
}
