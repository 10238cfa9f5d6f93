/*
 * Holds the mod's world-wide and per-player settings as one persisted state object and converts it
 * to and from a tag compound. method_75 writes every field under fixed keys. createFromNbt reads
 * the same keys back and falls back to each type's default when a top-level key is absent.
 * getServerState fetches the single instance registered under "utility", and getPlayerState and
 * playerState hand out the per-player record, creating an empty one the first time a UUID is seen.
 * After loading, the input data is passed to AnimationFlags for each player and then for the
 * server.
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
import net.zenrolor.utility.gamelimit.FallDamageLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamelimit.RideLimit;
import net.zenrolor.utility.playerdata.EntityXRay;

@SuppressWarnings({"ALL", "OptionalUsedAsFieldOrParameterType", "CodeBlock2Expr"})
public class DataManager extends class_18 {

   // Per-player records keyed by player UUID; each one is written under its UUID string in the
   // "players" compound and parsed back with UUID.fromString.
   public HashMap<UUID, PlayerData> players = new HashMap<>();
   // Text box styles keyed by integer id; each is saved under the id's decimal string (id 3 under
   // "3") and restored with Integer.parseInt.
   public HashMap<Integer, TextBoxStyle> textBoxStyles = new HashMap<>();
   public CameraData cameraData = CameraData.VANILLA;
   public MovementType movementType = MovementType.DEFAULT;
   public InputData inputData = InputData.DEFAULT;
   public JumpData jumpData = JumpData.DEFAULT;
   public StepData stepData = StepData.DEFAULT;
   public Lock perspectiveLock = Lock.UNLOCKED;
   public GameLimits gameLimits = new GameLimits();
   public PlayerCommandData playerCommandData = new PlayerCommandData();
   public WindowDataManager windowData = new WindowDataManager();
   // Null means no world-level colour is set; the key is then left out when saving, and the field
   // stays null on load.
   public Integer worldSkyVoidColor = null;

   @Override
   public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
      class_2487 playersNbt = new class_2487();
      players.forEach((uuid, playerData) -> {
         class_2487 playerNbt = new class_2487();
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
         // The lock is stored as its int tag and restored through Lock.fromId.
         playerNbt.method_10569("perspectiveLock", playerData.perspectiveLock.tag);
         // These six sub-objects are written without a null check, so every player record must
         // hold non-null instances of them when saving.
         playerNbt.method_10566("dimensionLimit", playerData.dimensionLimit.getNbt());
         playerNbt.method_10566("flightLimit", playerData.flightLimit.getNbt());
         playerNbt.method_10566("actionLimit", playerData.actionLimit.getNbt());
         playerNbt.method_10566("entityXRay", playerData.entityXRay.getNbt());
         playerNbt.method_10566("fallDamageLimit", playerData.fallDamageLimit.getNbt());
         playerNbt.method_10566("rideLimit", playerData.rideLimit.getNbt());
         if (playerData.skyVoidColor != null) playerNbt.method_10569("skyVoidColor", playerData.skyVoidColor);
         playersNbt.method_10566(uuid.toString(), playerNbt);
      });
      nbt.method_10566("players", playersNbt);

      class_2487 textBoxStylesNbt = new class_2487();
      textBoxStyles.forEach((id, style) -> {
         textBoxStylesNbt.method_10566(id.toString(), style.getNbt());
      });
      nbt.method_10566("textBoxStyles", textBoxStylesNbt);

      nbt.method_10566("cameraData", cameraData.getNbt());
      nbt.method_10566("movementType", movementType.getNbt());
      nbt.method_10566("inputData", inputData.getNbt());
      nbt.method_10566("jumpData", jumpData.getNbt());
      nbt.method_10566("stepData", stepData.getNbt());
      nbt.method_10566("gameLimits", gameLimits.getNbt());
      nbt.method_10566("playerCommandData", playerCommandData.getNbt());
      nbt.method_10569("perspectiveLock", perspectiveLock.tag);
      nbt.method_10566("windowData", windowData.toNbt());
      if (worldSkyVoidColor != null) nbt.method_10569("worldSkyVoidColor", worldSkyVoidColor);
      // The window title is also written as a plain string outside windowData; createFromNbt
      // applies it after windowData is restored, so this copy is the one that takes effect on
      // load.
      if (windowData.getWorld().title != null) nbt.method_10582("worldWindowTitle", windowData.getWorld().title);
      return nbt;
   }

   // Rebuilds a state from a compound written by method_75. Optional per-player fields come back
   // null when their key is missing, matching what method_75 skips. scaleData is the exception: it
   // falls back to PlayerScaleData.DEFAULT, so a player saved with null scale data reloads with
   // the default instead.
   public static DataManager createFromNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
      DataManager state = new DataManager();
      class_2487 players = tag.method_10562("players");
      players.method_10541().forEach(key -> {
         UUID uuid = UUID.fromString(key);
         PlayerData playerData = new PlayerData();
         class_2487 compound = players.method_10562(key);

         playerData.cameraData = compound.method_10545("cameraData") ? CameraData.createFromNbt(compound.method_10562("cameraData")) : null;
         playerData.lockedOnMount = compound.method_10577("lockedOnMount");
         playerData.movementType = compound.method_10545("movementType") ? MovementType.createFromNbt(compound.method_10562("movementType")) : null;
         playerData.inputData = compound.method_10545("inputData") ? InputData.createFromNbt(compound.method_10562("inputData")) : null;
         playerData.jumpData = compound.method_10545("jumpData") ? JumpData.createFromNbt(compound.method_10562("jumpData")) : null;
         playerData.stepData = compound.method_10545("stepData") ? StepData.createFromNbt(compound.method_10562("stepData")) : null;
         playerData.scaleData = compound.method_10545("scaleData") ? PlayerScaleData.createFromNbt(compound.method_10562("scaleData")) : PlayerScaleData.DEFAULT;
         playerData.waterWalk = compound.method_10577("waterWalk");
         playerData.lavaWalk = compound.method_10577("lavaWalk");
         playerData.forceFlight = compound.method_10577("forceFlight");
         playerData.perspectiveLock = Lock.fromId(compound.method_10550("perspectiveLock"));
         // Unlike the optional fields above, the limit objects and entityXRay are read without
         // first checking that their key exists.
         playerData.dimensionLimit = DimensionLimit.createFromNbt(compound.method_10562("dimensionLimit"));
         playerData.flightLimit = FlightLimit.createFromNbt(compound.method_10562("flightLimit"), true);
         playerData.actionLimit = ActionLimit.createFromNbt(compound.method_10562("actionLimit"));
         playerData.entityXRay = EntityXRay.createFromNbt(compound.method_10562("entityXRay"));
         playerData.fallDamageLimit = FallDamageLimit.createFromNbt(compound.method_10562("fallDamageLimit"));
         playerData.rideLimit = RideLimit.createFromNbt(compound.method_10562("rideLimit"));
         playerData.skyVoidColor = compound.method_10545("skyVoidColor") ? Integer.valueOf(compound.method_10550("skyVoidColor")) : null;

         // Runs once per player after that player's inputData is restored; that value is null when
         // no input data was saved.
         AnimationFlags.loadPlayerData(playerData.inputData, uuid);

         state.players.put(uuid, playerData);
      });
      if (tag.method_10545("textBoxStyles")) {
         class_2487 textBoxNbt = tag.method_10562("textBoxStyles");
         for (String strId : textBoxNbt.method_10541()) {
            state.textBoxStyles.put(Integer.parseInt(strId),  TextBoxStyle.createFromNbt(textBoxNbt.method_10562(strId)));
         }
      }
      state.cameraData = tag.method_10545("cameraData") ? CameraData.createFromNbt(tag.method_10562("cameraData")) : CameraData.VANILLA;
      state.movementType = tag.method_10545("movementType") ? MovementType.createFromNbt(tag.method_10562("movementType")) : MovementType.DEFAULT;
      state.inputData = tag.method_10545("inputData") ? InputData.createFromNbt(tag.method_10562("inputData")) : InputData.DEFAULT;
      state.jumpData = tag.method_10545("jumpData") ? JumpData.createFromNbt(tag.method_10562("jumpData")) : JumpData.DEFAULT;
      state.stepData = tag.method_10545("stepData") ? StepData.createFromNbt(tag.method_10562("stepData")) : StepData.DEFAULT;
      state.perspectiveLock = tag.method_10545("perspectiveLock") ? Lock.fromId(tag.method_10550("perspectiveLock")) : Lock.UNLOCKED;
      state.gameLimits = tag.method_10545("gameLimits") ? GameLimits.createFromNbt(tag.method_10562("gameLimits")) : new GameLimits();
      state.windowData = tag.method_10545("windowData") ? WindowDataManager.fromNbt(tag.method_10562("windowData")) : new WindowDataManager();
      state.playerCommandData = tag.method_10545("playerCommandData") ? PlayerCommandData.createFromNbt(tag.method_10562("playerCommandData")) : new PlayerCommandData();

      // Must come after state.inputData is assigned, so that it receives the loaded value or, when
      // the key was absent, the default.
      AnimationFlags.loadServerData(state.inputData);

      if (tag.method_10545("worldSkyVoidColor")) {
         state.worldSkyVoidColor = tag.method_10550("worldSkyVoidColor");
      }

      // Applied after windowData is restored, so it overrides any title held inside the windowData
      // compound; moving it earlier would let the restored or newly built WindowDataManager
      // replace it.
      if (tag.method_10545("worldWindowTitle")) {
         state.windowData.getWorld().title = tag.method_10558("worldWindowTitle");
      }

      return state;
   }

   // Gives the persistent storage DataManager::new for building an empty state and createFromNbt
   // for loading a saved compound.
   private static final class_18.class_8645<DataManager> TYPE = new class_18.class_8645<>(DataManager::new, DataManager::createFromNbt, null);

   // Always looks the state up in the storage of the world from method_30002, so all worlds share
   // one instance under "utility". method_80 is called on every fetch, before the state is
   // returned.
   public static DataManager getServerState(MinecraftServer server) {
      class_26 persistentStateManager = server.method_30002().method_17983();
      DataManager state = persistentStateManager.method_17924(TYPE, "utility");
      state.method_80();
      return state;
   }

   // Resolves the server from the player's world and delegates to playerState on the shared state.
   public static PlayerData getPlayerState(class_3222 player) {
      return getServerState(player.method_51469().method_8503()).playerState(player);
   }

   // On first access, creates an empty PlayerData and keeps it in players, so method_75 writes it
   // from then on.
   public PlayerData playerState(class_3222 player) {
      return this.players.computeIfAbsent(player.method_5667(), uuid -> new PlayerData());
   }

}
