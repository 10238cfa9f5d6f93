/*
 * Builds the /gamelimit command tree with Brigadier and turns each parsed branch into a write on
 * limit objects held by DataManager, either the server-wide GameLimits or a per-player state
 * record. Most executes lambdas only pull their arguments out of the context and hand them to one
 * private static helper, while the two fallDamage branches do their work inline. Most world
 * branches take a plain boolean, while player branches take a Lock so that a player entry can also
 * be reset instead of only switched on or off. Helpers look up DataManager.getServerState on the
 * command's server at call time and change one limit. Flight and action changes are then pushed
 * out, flight by re-running FlightLimit.updateCanFly and actions by sending NBT payloads to every
 * player.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2181;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2287;
import net.minecraft.class_2321;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.BoolOrResetArgumentType;
import net.zenrolor.utility.commands.argument.FallDamageMode;
import net.zenrolor.utility.commands.argument.FallDamageModeArgumentType;
import net.zenrolor.utility.commands.argument.FallDamageOrResetArgumentType;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.commands.argument.LockArgumentType;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.GameLimits;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.DimensionLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamelimit.MobSpawnLimit;
import net.zenrolor.utility.gamelimit.RideLimit;

/**
 * Holds no fields, so no state is kept between calls; register is the only public entry point, and
 * every other method is a private helper reached only from the executes callbacks it installs.
 */
public class GamelimitCommand {

    /**
     * Called with the dispatcher, the registry access and the environment value; registryAccess is
     * read because the entity-type argument for canMobSpawn and the item arguments for action are
     * built against it, while environment is never read. The tree has six branches under
     * gamelimit: dimension, canMobSpawn, flight, action, fallDamage and canRide. Most of them
     * split into a world form and a player form; dimension adds a * form covering every player,
     * and canMobSpawn instead has edit, enableAll and disableAll.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The whole tree sits behind a single requires predicate, src.method_9259(2), so every
        // subcommand inherits that check. Player forms parse their on/off value with
        // BoolOrResetArgumentType.boolOrReset() and read it back through LockArgumentType.getLock
        // as a Lock. The world dimension form runs with forAllEntities false unless the trailing
        // forAllEntities literal is typed, so for example gamelimit dimension world <dim> false
        // forAllEntities writes to nonPlayersDimensionLimit. The * form passes null as the target
        // collection. The flight literals creative, survival and adventure pass fixed class_1934
        // constants, and bedrock passes null.
        dispatcher.register(
                class_2170.method_9247("gamelimit")
                        .requires(src -> src.method_9259(2))
                        .then(
                                class_2170.method_9247("dimension")
                                        .then(
                                                class_2170.method_9247("world")
                                                        .then(
                                                                class_2170.method_9244("dimension", class_2181.method_9288())
                                                                        .then(
                                                                                class_2170.method_9244("enable", BoolArgumentType.bool())
                                                                                        .executes(ctx -> toggleDimensionForWorld(ctx.getSource(), BoolArgumentType.getBool(ctx, "enable"), false, class_2181.method_9289(ctx, "dimension")))
                                                                                        .then(
                                                                                                class_2170.method_9247("forAllEntities")
                                                                                                        .executes(ctx -> toggleDimensionForWorld(ctx.getSource(), BoolArgumentType.getBool(ctx, "enable"), true, class_2181.method_9289(ctx, "dimension")))
                                                                                        )
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("player")
                                                        .then(
                                                                class_2170.method_9244("selector", class_2186.method_9308())
                                                                        .then(
                                                                                class_2170.method_9244("dimension", class_2181.method_9288())
                                                                                        .then(
                                                                                                class_2170.method_9244("enable", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> toggleDimensionForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "selector"), class_2181.method_9289(ctx, "dimension"), LockArgumentType.getLock(ctx, "enable")))
                                                                                        )
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("*")
                                                        .then(
                                                                class_2170.method_9244("dimension", class_2181.method_9288())
                                                                        .then(
                                                                                class_2170.method_9244("enable", BoolOrResetArgumentType.boolOrReset())
                                                                                        .executes(ctx -> toggleDimensionForPlayers(ctx.getSource(), null, class_2181.method_9289(ctx, "dimension"), LockArgumentType.getLock(ctx, "enable")))
                                                                        )
                                                        )
                                        )
                        )
                        .then(
                                class_2170.method_9247("canMobSpawn")
                                        .then(
                                                class_2170.method_9247("edit")
                                                        .then(
                                                                class_2170.method_9244("entity", class_7733.method_45603(registryAccess, class_7924.field_41266))
                                                                        .suggests(class_2321.field_10935)
                                                                        .then(
                                                                                class_2170.method_9244("enabled", BoolArgumentType.bool())
                                                                                        .executes(context -> toggleEntity(context.getSource(), class_7733.method_45610(context, "entity").comp_349(), BoolArgumentType.getBool(context, "enabled")))
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("enableAll")
                                                        .executes(ctx -> toggleAllEntities(ctx.getSource(), true))
                                        )
                                        .then(
                                                class_2170.method_9247("disableAll")
                                                        .executes(ctx -> toggleAllEntities(ctx.getSource(), false))
                                        )
                        )
                        .then(
                                class_2170.method_9247("flight")
                                        .then(
                                                class_2170.method_9247("world")
                                                        .then(
                                                                class_2170.method_9247("creative")
                                                                        .then(
                                                                                class_2170.method_9244("set", BoolArgumentType.bool())
                                                                                        .executes(ctx -> setFlightForWorld(ctx.getSource(), class_1934.field_9220, BoolArgumentType.getBool(ctx, "set")))
                                                                        )
                                                        )
                                                        .then(
                                                                class_2170.method_9247("survival")
                                                                        .then(
                                                                                class_2170.method_9244("set", BoolArgumentType.bool())
                                                                                        .executes(ctx -> setFlightForWorld(ctx.getSource(), class_1934.field_9215, BoolArgumentType.getBool(ctx, "set")))
                                                                        )
                                                        )
                                                        .then(
                                                                class_2170.method_9247("adventure")
                                                                        .then(
                                                                                class_2170.method_9244("set", BoolArgumentType.bool())
                                                                                        .executes(ctx -> setFlightForWorld(ctx.getSource(), class_1934.field_9216, BoolArgumentType.getBool(ctx, "set")))
                                                                        )
                                                        )
                                                        .then(
                                                                class_2170.method_9247("bedrock")
                                                                        .then(
                                                                                class_2170.method_9244("set", BoolArgumentType.bool())
                                                                                        .executes(ctx -> setFlightForWorld(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "set")))
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("player")
                                                        .then(
                                                                class_2170.method_9244("targets", class_2186.method_9308())
                                                                        .then(
                                                                                class_2170.method_9247("creative")
                                                                                        .then(
                                                                                                class_2170.method_9244("set", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> setFlightForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_1934.field_9220, LockArgumentType.getLock(ctx, "set")))
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                class_2170.method_9247("survival")
                                                                                        .then(
                                                                                                class_2170.method_9244("set", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> setFlightForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_1934.field_9215, LockArgumentType.getLock(ctx, "set")))
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                class_2170.method_9247("adventure")
                                                                                        .then(
                                                                                                class_2170.method_9244("set", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> setFlightForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_1934.field_9216, LockArgumentType.getLock(ctx, "set")))
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                class_2170.method_9247("bedrock")
                                                                                        .then(
                                                                                                class_2170.method_9244("set", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> setFlightForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "targets"), null, LockArgumentType.getLock(ctx, "set")))
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
                        .then(
                                class_2170.method_9247("action")
                                        .then(
                                                class_2170.method_9247("world")
                                                        .then(
                                                                class_2170.method_9247("canUse")
                                                                        .then(
                                                                                class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                                                        .then(
                                                                                                class_2170.method_9244("enabled", BoolArgumentType.bool())
                                                                                                        .executes(context -> setCanUseForWorld(context.getSource(), class_2287.method_9777(context, "item").method_9785(), BoolArgumentType.getBool(context, "enabled")))
                                                                                        )
                                                                        )
                                                        )
                                                        .then(
                                                                class_2170.method_9247("canConsume")
                                                                        .then(
                                                                                class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                                                        .then(
                                                                                                class_2170.method_9244("enabled", BoolArgumentType.bool())
                                                                                                        .executes(context -> setCanConsumeForWorld(context.getSource(), class_2287.method_9777(context, "item").method_9785(), BoolArgumentType.getBool(context, "enabled")))
                                                                                        )
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("player")
                                                        .then(
                                                                class_2170.method_9244("selector", class_2186.method_9308())
                                                                        .then(
                                                                                class_2170.method_9247("canUse")
                                                                                        .then(
                                                                                                class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                                                                        .then(
                                                                                                                class_2170.method_9244("enabled", BoolOrResetArgumentType.boolOrReset())
                                                                                                                        .executes(context -> setCanUseForPlayer(context.getSource(), class_2287.method_9777(context, "item").method_9785(), class_2186.method_9312(context, "selector"), LockArgumentType.getLock(context, "enabled")))
                                                                                                        )
                                                                                        ))
                                                                        .then(
                                                                                class_2170.method_9247("canConsume")
                                                                                        .then(
                                                                                                class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                                                                        .then(
                                                                                                                class_2170.method_9244("enabled", BoolOrResetArgumentType.boolOrReset())
                                                                                                                        .executes(context -> setCanConsumeForPlayer(context.getSource(), class_2287.method_9777(context, "item").method_9785(), class_2186.method_9312(context, "selector"), LockArgumentType.getLock(context, "enabled")))
                                                                                                        )
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
                        .then(
                                class_2170.method_9247("fallDamage")
                                        .then(
                                                class_2170.method_9247("world")
                                                        .then(
                                                                class_2170.method_9244("enabled", FallDamageModeArgumentType.fallDamageMode(false))
                                                                        .executes(ctx -> {
                                                                            // The world form builds its argument with
                                                                            // FallDamageModeArgumentType.fallDamageMode(false)
                                                                            // and reads it back here as a FallDamageMode under
                                                                            // the name enabled.
                                                                            FallDamageMode mode = FallDamageModeArgumentType.getFallDamageMode(ctx, "enabled");
                                                                            // The four modes collapse into a nullable Boolean:
                                                                            // TRUE and FALSE map straight across, and GAMERULE
                                                                            // and RESET both become null. The switch expression
                                                                            // must cover every FallDamageMode constant, so
                                                                            // adding one stops compilation here until a case is
                                                                            // written.
                                                                            Boolean value = switch (mode) {
                                                                                case TRUE -> true;
                                                                                case FALSE -> false;
                                                                                case GAMERULE, RESET -> null;
                                                                            };
                                                                            // The value goes straight into the server-wide
                                                                            // fallDamageLimit, with no payload or per-player
                                                                            // update afterwards. A null is stored the same way
                                                                            // whether the mode typed was GAMERULE or RESET, so
                                                                            // the limit cannot tell the two apart.
                                                                            DataManager.getServerState(ctx.getSource().method_9211()).gameLimits.fallDamageLimit.setWorld(value);
                                                                            // Returns 1 as the result count, unlike most world
                                                                            // helpers below, which return 0.
                                                                            return 1;
                                                                        }
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("player")
                                                        .then(
                                                                class_2170.method_9244("targets", class_2186.method_9308())
                                                                        .then(
                                                                                class_2170.method_9244("enabled", FallDamageOrResetArgumentType.fallDamageOrReset())
                                                                                        .executes(ctx -> {
                                                                                            // The player form parses with
                                                                                            // FallDamageOrResetArgumentType but reads the value
                                                                                            // through
                                                                                            // FallDamageModeArgumentType.getFallDamageMode, so
                                                                                            // both argument types have to hand back a
                                                                                            // FallDamageMode stored under the name enabled.
                                                                                            FallDamageMode mode = FallDamageModeArgumentType.getFallDamageMode(ctx, "enabled");
                                                                                            // Same mapping as the world form: TRUE gives true,
                                                                                            // FALSE gives false, and GAMERULE or RESET give
                                                                                            // null, which set receives for each selected player.
                                                                                            Boolean value = switch (mode) {
                                                                                                case TRUE -> true;
                                                                                                case FALSE -> false;
                                                                                                case GAMERULE, RESET -> null;
                                                                                            };

                                                                                            // Each selected player's entry comes from
                                                                                            // DataManager.getPlayerState(player), and set also
                                                                                            // receives the player object itself, unlike the
                                                                                            // world setter, which takes only the value.
                                                                                            for(class_3222 player : class_2186.method_9312(ctx, "targets"))
                                                                                                DataManager.getPlayerState(player).fallDamageLimit.set(player, value);
                                                                                            // Returns 1 however many players were selected,
                                                                                            // rather than the target count that the dimension,
                                                                                            // flight and ride player helpers return.
                                                                                            return 1;
                                                                                        }
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
                        .then(
                                class_2170.method_9247("canRide")
                                        .then(
                                                class_2170.method_9247("world")
                                                        .then(
                                                                class_2170.method_9244("entity", class_2232.method_9441())
                                                                        .suggests((ctx, builder) -> class_2172.method_9270(class_7923.field_41177.method_10235(), builder))
                                                                        .then(
                                                                                class_2170.method_9244("enabled", BoolArgumentType.bool())
                                                                                        .executes(ctx -> setCanRideForWorld(ctx.getSource(), class_2232.method_9443(ctx, "entity"), BoolArgumentType.getBool(ctx, "enabled")))
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("player")
                                                        .then(
                                                                class_2170.method_9244("selector", class_2186.method_9308())
                                                                        .then(
                                                                                class_2170.method_9244("entity", class_2232.method_9441())
                                                                                        .suggests((ctx, builder) -> class_2172.method_9270(class_7923.field_41177.method_10235(), builder))
                                                                                        .then(
                                                                                                class_2170.method_9244("enabled", BoolOrResetArgumentType.boolOrReset())
                                                                                                        .executes(ctx -> setCanRideForPlayers(ctx.getSource(), class_2186.method_9312(ctx, "selector"), class_2232.method_9443(ctx, "entity"), LockArgumentType.getLock(ctx, "enabled")))
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
        );
    }

    /**
     * Applies one Lock to a single dimension for each target: DEFAULT calls resetDimension, LOCKED
     * calls disableDimension and UNLOCKED calls enableDimension on that target's DimensionLimit.
     * targets is a selector result, or null when the * literal was used.
     */
    private static int toggleDimensionForPlayers(class_2168 src, Collection<class_3222> targets, class_3218 dimension, Lock enable) {
        // A null collection stands for the * branch; it is swapped for the server's method_14571()
        // collection, so both the loop and the returned count cover every player in it.
        if(targets == null)
            targets = src.method_9211().method_3760().method_14571();

        // The limit is keyed by a class_2960 built from a string taken from the chosen dimension
        // rather than by the class_3218 object, and toggleDimensionForWorld builds its key the
        // same way, so world and player entries for one dimension use equal ids.
        class_2960 dimId = class_2960.method_60654(dimension.method_40134().method_55840());

        // The server state is fetched once outside the loop, and each target's DimensionLimit is
        // then looked up through serverState.playerState(target) on every pass.
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 target : targets) {
            DimensionLimit dimensionLimit = serverState.playerState(target).dimensionLimit;
            // The Lock picks one of the three calls; only the entry for dimId on this target's
            // limit changes, and other dimensions and other players are left as they were.
            switch (enable) {
                case DEFAULT -> dimensionLimit.resetDimension(dimId);
                case LOCKED -> dimensionLimit.disableDimension(dimId);
                case UNLOCKED -> dimensionLimit.enableDimension(dimId);
            }
        }
        // The result count is the number of targets, for example 3 for a selector that matched
        // three players, or the size of the full player collection for *.
        return targets.size();
    }
    /**
     * Writes to one of two server-wide DimensionLimit objects, chosen by forAllEntitites. World
     * forms offer no reset, only enable or disable, and the method returns 0 whichever path runs.
     */
    private static int toggleDimensionForWorld(class_2168 src, boolean enabled, boolean forAllEntitites, class_3218 dimension) {
        class_2960 dimId = class_2960.method_60654(dimension.method_40134().method_55840());
        GameLimits gameLimits = DataManager.getServerState(src.method_9211()).gameLimits;
        // forAllEntitites true selects nonPlayersDimensionLimit; false, the default when the
        // trailing literal is left off, selects dimensionLimit.
        DimensionLimit dimensionLimit = forAllEntitites ? gameLimits.nonPlayersDimensionLimit : gameLimits.dimensionLimit;
        if(enabled)
           dimensionLimit.enableDimension(dimId);
        else
            dimensionLimit.disableDimension(dimId);
        return 0;
    }
    /**
     * Records one entity type as allowed or blocked in the server-wide MobSpawnLimit, keyed by the
     * class_1299 object itself, which the edit branch unwraps from the registry argument with
     * comp_349(), rather than by an id as the action and ride limits are.
     */
    private static int toggleEntity(class_2168 src, class_1299<?> entityType, boolean enabled) {
        MobSpawnLimit mobSpawnLimit = DataManager.getServerState(src.method_9211()).gameLimits.mobSpawnLimit;
        if(enabled)
            mobSpawnLimit.enableEntity(entityType);
        else
            mobSpawnLimit.disableEntity(entityType);
        return 0;
    }
    /**
     * Switches the whole MobSpawnLimit in one call, through enableAllEntitites or
     * disableAllEntitites; how those calls treat entries set earlier by toggleEntity is decided
     * inside MobSpawnLimit.
     */
    private static int toggleAllEntities(class_2168 src, boolean enabled) {
        MobSpawnLimit mobSpawnLimit = DataManager.getServerState(src.method_9211()).gameLimits.mobSpawnLimit;
        if(enabled)
            mobSpawnLimit.enableAllEntitites();
        else
            mobSpawnLimit.disableAllEntitites();
        return 0;
    }
    /**
     * mode is one of the three class_1934 constants from the creative, survival and adventure
     * literals, or null from bedrock, and acts as the key in the world FlightLimit, so the null
     * key has to be accepted by enableFlight and disableFlight.
     */
    private static int setFlightForWorld(class_2168 src, class_1934 mode, boolean enabled) {
        FlightLimit flightLimit = DataManager.getServerState(src.method_9211()).gameLimits.flightLimit;
        if(enabled)
            flightLimit.enableFlight(mode);
        else
            flightLimit.disableFlight(mode);

        // A world change can affect any player, so FlightLimit.updateCanFly is re-run for everyone
        // in the server's player collection right after the write, not only for players in the
        // given mode.
        for (class_3222 target : src.method_9211().method_3760().method_14571())
            FlightLimit.updateCanFly(target);
        return 0;
    }
    /**
     * Per-player counterpart of setFlightForWorld: each target's own FlightLimit is reset,
     * disabled or enabled for mode according to the Lock, with mode again null for bedrock.
     */
    private static int setFlightForPlayers(class_2168 src, Collection<class_3222> targets, class_1934 mode, Lock lock) {
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 target : targets) {
            FlightLimit flightLimit = serverState.playerState(target).flightLimit;
            // DEFAULT goes to resetFlight, which has no world equivalent; LOCKED and UNLOCKED use
            // the same disable and enable calls as the world form.
            switch (lock) {
                case DEFAULT -> flightLimit.resetFlight(mode);
                case LOCKED -> flightLimit.disableFlight(mode);
                case UNLOCKED -> flightLimit.enableFlight(mode);
            }
            // Called inside the loop right after that target's change, so each target is updated
            // against its new entry; players outside targets are not touched, unlike the world
            // form.
            FlightLimit.updateCanFly(target);
        }
        // The result count is the number of targets changed, for example 2 when the selector
        // matched two players.
        return targets.size();
    }
    /**
     * Stores the item in the world ActionLimit by the id that class_7923.field_41178.method_10221
     * returns for it, not by the class_1792 object, then re-sends action state to every player.
     */
    private static int setCanUseForWorld(class_2168 src, class_1792 item, boolean enabled) {
        ActionLimit actionLimit = DataManager.getServerState(src.method_9211()).gameLimits.actionLimit;
        if(enabled)
            actionLimit.enableUse(class_7923.field_41178.method_10221(item));
        else
            actionLimit.disableUse(class_7923.field_41178.method_10221(item));
        // Every player receives two payloads: the world limit's NBT under syncActionLimit and that
        // player's own ActionLimit NBT under syncActionPlayerLimit. Both are sent each time, even
        // though only the world half changed here.
        for (class_3222 target : src.method_9211().method_3760().method_14571()) {
                ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionLimit", actionLimit.getNbt()));
                ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionPlayerLimit", DataManager.getPlayerState(target).actionLimit.getNbt()));
        }
        // Returns 0 whether the item was enabled or disabled.
        return 0;
    }
    /**
     * Same flow as setCanUseForWorld, but on the consume entries through enableConsume and
     * disableConsume, followed by the identical two-payload broadcast.
     */
    private static int setCanConsumeForWorld(class_2168 src, class_1792 item, boolean enabled) {
        ActionLimit actionLimit = DataManager.getServerState(src.method_9211()).gameLimits.actionLimit;
        if(enabled)
            actionLimit.enableConsume(class_7923.field_41178.method_10221(item));
        else
            actionLimit.disableConsume(class_7923.field_41178.method_10221(item));
        // The world NBT is read again after the write above, so the payload carries the new
        // consume setting along with every other world action entry.
        for (class_3222 target : src.method_9211().method_3760().method_14571()) {
                ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionLimit", actionLimit.getNbt()));
                ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionPlayerLimit", DataManager.getPlayerState(target).actionLimit.getNbt()));
        }
        return 0;
    }

    /**
     * Applies a Lock to one item's use entry on each target's ActionLimit; DEFAULT goes to
     * resetUse, which the world form has no counterpart for, LOCKED to disableUse and UNLOCKED to
     * enableUse.
     */
    private static int setCanUseForPlayer(class_2168 src, class_1792 item, Collection<class_3222> targets, Lock lock) {
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 target : targets) {
            ActionLimit actionLimit = serverState.playerState(target).actionLimit;
            switch (lock) {
                // The item id is worked out again in each case and on each pass; it is the same id
                // for the whole call, since item does not change.
                case DEFAULT -> actionLimit.resetUse(class_7923.field_41178.method_10221(item));
                case LOCKED -> actionLimit.disableUse(class_7923.field_41178.method_10221(item));
                case UNLOCKED -> actionLimit.enableUse(class_7923.field_41178.method_10221(item));
            }
        }
        // The broadcast goes to every player, not only the targets, and each one receives the
        // world NBT, unchanged by this call, plus its own player NBT read through
        // DataManager.getPlayerState.
        for (class_3222 target : src.method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionLimit", serverState.gameLimits.actionLimit.getNbt()));
            ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionPlayerLimit", DataManager.getPlayerState(target).actionLimit.getNbt()));
        }
        // Returns 0 even when several targets were changed, unlike the flight and ride player
        // helpers, which return targets.size().
        return 0;
    }
    /**
     * Consume twin of setCanUseForPlayer: the same Lock mapping, here through resetConsume,
     * disableConsume and enableConsume, and the same broadcast of both NBT payloads to all
     * players.
     */
    private static int setCanConsumeForPlayer(class_2168 src, class_1792 item, Collection<class_3222> targets, Lock lock) {
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 target : targets) {
            ActionLimit actionLimit = serverState.playerState(target).actionLimit;
            switch (lock) {
                case DEFAULT -> actionLimit.resetConsume(class_7923.field_41178.method_10221(item));
                case LOCKED -> actionLimit.disableConsume(class_7923.field_41178.method_10221(item));
                case UNLOCKED -> actionLimit.enableConsume(class_7923.field_41178.method_10221(item));
            }
        }
        // Sent after the loop has finished, so each player gets one pair of payloads per command,
        // however many targets were changed.
        for (class_3222 target : src.method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionLimit", serverState.gameLimits.actionLimit.getNbt()));
            ServerPlayNetworking.send(target, new Payloads.NbtCompoundPayload("syncActionPlayerLimit", DataManager.getPlayerState(target).actionLimit.getNbt()));
        }
        return 0;
    }

    /**
     * entityId arrives as a class_2960 straight from the command, and the suggests callback only
     * offers the ids from class_7923.field_41177.method_10235() without limiting input, so any id
     * that parses is stored, whether or not it is one of those keys.
     */
    private static int setCanRideForWorld(class_2168 src, class_2960 entityId, boolean enabled) {
        RideLimit rideLimit = DataManager.getServerState(src.method_9211()).gameLimits.rideLimit;
        if (enabled)
            rideLimit.enableWorldRide(entityId);
        else
            rideLimit.disableWorldRide(entityId);

        // Returns 1 as the result count; nothing is sent to players or recomputed after the write.
        return 1;
    }
    /**
     * Takes the RideLimit from each target's playerState and changes the entry for entityId:
     * DEFAULT resets, LOCKED disables and UNLOCKED enables it.
     */
    private static int setCanRideForPlayers(class_2168 src, Collection<class_3222> targets, class_2960 entityId, Lock lock) {
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 target : targets) {
            RideLimit rideLimit = serverState.playerState(target).rideLimit;
            switch (lock) {
                // Each call also receives the target's method_5667() value together with entityId,
                // even though rideLimit already came from that target's own state.
                case DEFAULT -> rideLimit.resetPlayerRide(target.method_5667(), entityId);
                case LOCKED -> rideLimit.disablePlayerRide(target.method_5667(), entityId);
                case UNLOCKED -> rideLimit.enablePlayerRide(target.method_5667(), entityId);
            }
        }
        // The result count is the number of targets, for example 4 when the selector matched four
        // players.
        return targets.size();
    }
}
