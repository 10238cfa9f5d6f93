/*
 * Registers one command tree, state <targets> save|load|delete <kind> <id>, which copies parts of
 * each targeted player's state into per-player stores and later writes them back or removes them.
 * Every executor has the same shape: it resolves the targets, reads the word id, gets each
 * player's PlayerData from DataManager, then acts on the one store that matches the kind.
 * Position, rotation, xp, health, hunger, inventory, armor, hotbar and all each have their own
 * store, so an id saved under one kind is not visible to another. Most load and delete paths
 * report a missing id for each player and go on with the remaining targets. The private
 * totalExperience helper recomputes field_7495 after an xp restore.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.SavedState;

/**
 * Holds only static members and keeps no state of its own; all saved data lives in the PlayerData
 * objects that DataManager returns, so whatever DataManager keeps is what lasts between calls.
 */
public class StateCommand {
    /**
     * Builds the whole tree in one register call on the dispatcher; registryAccess is accepted but
     * not read in the body. Each kind literal appears three times, once under save, once under
     * load and once under delete, each with its own id argument and executor, so adding a kind
     * means adding three matching branches and a new store in PlayerData.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        // The requires predicate sits on the root literal, so in Brigadier it guards every save,
        // load and delete branch below it; a source that fails method_9259(2) cannot reach any of
        // them.
        dispatcher.register(class_2170.method_9247("state")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("save")
                                .then(class_2170.method_9247("position")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    // The targets argument is resolved once for each
                                                    // execution; each resulting class_3222 is then
                                                    // handled on its own, so one player's data never
                                                    // affects another's.
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    // StringArgumentType.word() accepts a single
                                                    // unquoted token, so ids cannot contain spaces. The
                                                    // same id string is the key in every store below.
                                                    String id = StringArgumentType.getString(context, "id");
                                                    // Each player in the collection gets an entry under
                                                    // the same id; with several targets, each one's own
                                                    // PlayerData receives its own SavedState.
                                                    for (class_3222 player : players) {
                                                        // The PlayerData that DataManager returns is changed
                                                        // in place through its store fields; nothing in this
                                                        // executor writes it back separately.
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Stores the pair from method_19538 and the
                                                        // dimension key from method_37908().method_27983();
                                                        // load position later reads these back as
                                                        // state.position and state.dimension.
                                                        playerData.savedPositions.put(id, new SavedState(player.method_19538(), player.method_37908().method_27983()));
                                                        // The text is built inside a supplier passed to
                                                        // method_9226, and one line is sent for each target,
                                                        // so selecting three players gives three messages.
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved position for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    // The return value stays 1 whatever the number of
                                                    // targets; it does not count how many entries were
                                                    // written.
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("rotation")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Stores method_36454 and method_36455 as one
                                                        // SavedState; load rotation reads them as state.yaw
                                                        // and state.pitch, guarded by hasRotation().
                                                        playerData.savedRotations.put(id, new SavedState(player.method_36454(), player.method_36455()));
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved rotation for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("xp")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Stores field_7520 and field_7510 under the id.
                                                        // This branch sends no feedback text, unlike
                                                        // position and rotation, so a successful xp save is
                                                        // silent.
                                                        playerData.savedXP.put(id, new SavedState(player.field_7520, player.field_7510));
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("health")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Only the health value matters later: load health
                                                        // reads state.health and nothing else from this
                                                        // entry.
                                                        playerData.savedHealth.put(id, new SavedState(player.method_6032(), 0));
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved health for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hunger")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Load hunger reads only state.hunger from this
                                                        // entry, so the 0.0f passed here is never read back
                                                        // by this command.
                                                        playerData.savedHunger.put(id, new SavedState(0.0f, player.method_7344().method_7586()));
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved hunger for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("inventory")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Passes the field_7547 list straight to SavedState
                                                        // with the label "inventory"; load inventory later
                                                        // walks state.inventory by index. Like xp, this save
                                                        // sends no message.
                                                        playerData.savedInventory.put(id, new SavedState(player.method_31548().field_7547, "inventory"));
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("armor")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Passes field_7548 with the label "armor"; load
                                                        // armor reads it back as state.armor. No message is
                                                        // sent for this save.
                                                        playerData.savedArmor.put(id, new SavedState(player.method_31548().field_7548, "armor"));
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hotbar")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // The list is created with exactly nine entries,
                                                        // each starting as class_1799.field_8037, so set(i)
                                                        // for i from 0 to 8 stays in bounds.
                                                        class_2371<class_1799> hotbar = class_2371.method_10213(9, class_1799.field_8037);
                                                        // Only indexes 0 through 8 are read from the
                                                        // inventory, so the stored hotbar is always nine
                                                        // entries long; load hotbar relies on that fixed
                                                        // size.
                                                        for (int i = 0; i < 9; i++) {
                                                            hotbar.set(i, player.method_31548().method_5438(i).method_7972());
                                                        }
                                                        // The list built above, not the inventory list
                                                        // itself, is what goes into savedHotbar, so it holds
                                                        // the values taken at save time.
                                                        playerData.savedHotbar.put(id, new SavedState(hotbar, "hotbar"));
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved hotbar for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("all")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Builds the same nine-entry hotbar list as save
                                                        // hotbar, so an "all" snapshot carries a hotbar list
                                                        // as well.
                                                        class_2371<class_1799> hotbar = class_2371.method_10213(9, class_1799.field_8037);
                                                        for (int i = 0; i < 9; i++) {
                                                            hotbar.set(i, player.method_31548().method_5438(i).method_7972());
                                                        }
                                                        // Writes to savedAll, a store separate from the
                                                        // single-kind ones, so save all does not change what
                                                        // load position or load xp see under the same id,
                                                        // and the reverse holds too. Every part is passed to
                                                        // this constructor: position, dimension, both
                                                        // rotation values, field_7520 and field_7510,
                                                        // health, hunger, the field_7547 and field_7548
                                                        // lists and the hotbar copy.
                                                        playerData.savedAll.put(id, new SavedState(
                                                                player.method_19538(), player.method_37908().method_27983(),
                                                                player.method_36454(), player.method_36455(),
                                                                player.field_7520, player.field_7510,
                                                                player.method_6032(), player.method_7344().method_7586(),
                                                                player.method_31548().field_7547, player.method_31548().field_7548, hotbar));
                                                        // One confirmation for each target, sent only after
                                                        // the savedAll entry has been written.
                                                        context.getSource().method_9226(() -> class_2561.method_43470("Saved all state for " + player.method_5477().getString() + " with ID: " + id), false);
                                                    }
                                                    return 1;
                                                }))))
                        .then(class_2170.method_9247("load")
                                .then(class_2170.method_9247("position")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    // Loads follow the save layout: resolve targets,
                                                    // read the id, then look the id up in the matching
                                                    // store for each player.
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // A missing id gives null here, which leads to the
                                                        // error branch below and not to an exception.
                                                        SavedState state = playerData.savedPositions.get(id);
                                                        // All three checks are needed before the teleport; a
                                                        // SavedState written by a path that did not set
                                                        // position or dimension falls into the same "No
                                                        // saved position" message as a missing id.
                                                        if (state != null && state.position != null && state.dimension != null) {
                                                            // The dimension key is looked up through the
                                                            // player's method_5682(); if it returns null,
                                                            // nothing moves and the dimension error is sent for
                                                            // this player only.
                                                            class_3218 world = player.method_5682().method_3847(state.dimension);
                                                            if (world != null) {
                                                                // The saved x, y and z come from field_1352,
                                                                // field_1351 and field_1350, while the two angle
                                                                // arguments are the player's current method_36454
                                                                // and method_36455, so loading a position keeps the
                                                                // player's present facing.
                                                                player.method_14251(world, state.position.field_1352, state.position.field_1351, state.position.field_1350, player.method_36454(), player.method_36455());
                                                                context.getSource().method_9226(() -> class_2561.method_43470("Loaded position for " + player.method_5477().getString() + " with ID: " + id), false);
                                                            } else {
                                                                // Unlike the missing-entry text, this message does
                                                                // not include the player's name, only the id.
                                                                context.getSource().method_9213(class_2561.method_43470("Dimension not found for ID: " + id));
                                                            }
                                                        } else {
                                                            // Sent through method_9213 for each player with no
                                                            // usable entry; the loop then moves on to the next
                                                            // target.
                                                            context.getSource().method_9213(class_2561.method_43470("No saved position for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("rotation")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // hasRotation() decides whether the entry is usable;
                                                        // a null lookup or an entry without rotation both
                                                        // take the else branch.
                                                        SavedState state = playerData.savedRotations.get(id);
                                                        if (state != null && state.hasRotation()) {
                                                            // The reverse of load position: the player's own
                                                            // method_51469 world and method_23317, method_23318
                                                            // and method_23321 coordinates are passed unchanged,
                                                            // and only the two angle arguments come from the
                                                            // saved entry.
                                                            player.method_14251(player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), state.yaw, state.pitch);
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Loaded rotation for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            // Same per-player error text as the other loads;
                                                            // other targets are still processed.
                                                            context.getSource().method_9213(class_2561.method_43470("No saved rotation for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("xp")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedXP.get(id);
                                                        // Both xpLevel and xpProgress must be non-null;
                                                        // otherwise the player is skipped without any
                                                        // message.
                                                        if (state != null && state.xpLevel != null && state.xpProgress != null) {
                                                            // The level is applied first with method_14252, then
                                                            // field_7510 is set directly.
                                                            player.method_14252(state.xpLevel);
                                                            // Assigned after method_14252 so that the progress
                                                            // stored in the entry is the value left in
                                                            // field_7510.
                                                            player.field_7510 = state.xpProgress;
                                                            // update the total experience from the restored level and progress
                                                            player.field_7495 = totalExperience(player);
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("health")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedHealth.get(id);
                                                        // Entries written by save health always supply this
                                                        // value, but the null check also covers ids saved by
                                                        // other paths into savedHealth.
                                                        if (state != null && state.health != null) {
                                                            // Health is applied only through method_6033 with
                                                            // the stored value; nothing else from the entry is
                                                            // used.
                                                            player.method_6033(state.health);
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Loaded health for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved health for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hunger")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedHunger.get(id);
                                                        // Only state.hunger is checked and used, so the
                                                        // other value saved alongside it plays no part in a
                                                        // load.
                                                        if (state != null && state.hunger != null) {
                                                            // Applied through method_7580 on the object returned
                                                            // by method_7344, the same object that save hunger
                                                            // read from with method_7586.
                                                            player.method_7344().method_7580(state.hunger);
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Loaded hunger for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved hunger for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("inventory")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedInventory.get(id);
                                                        // A missing entry or a null list skips the player
                                                        // silently; no feedback is sent in either case.
                                                        if (state != null && state.inventory != null) {
                                                            // The loop runs to the stored list's size, so slot i
                                                            // receives stored entry i, and slots past the end of
                                                            // the stored list keep their current contents.
                                                            for (int i = 0; i < state.inventory.size(); i++) {
                                                                // Each stored value passes through method_7972
                                                                // before method_5447 places it, and the entry itself
                                                                // is left in the store, so the same id can be loaded
                                                                // again.
                                                                player.method_31548().method_5447(i, state.inventory.get(i).method_7972());
                                                            }
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("armor")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedArmor.get(id);
                                                        // Silent on a miss, like load inventory and load xp.
                                                        if (state != null && state.armor != null) {
                                                            for (int i = 0; i < state.armor.size(); i++) {
                                                                // Armor is written straight into the field_7548 list
                                                                // by index instead of through method_5447, unlike
                                                                // the "all" load, which uses slot numbers starting
                                                                // at 36.
                                                                player.method_31548().field_7548.set(i, state.armor.get(i).method_7972());
                                                            }
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hotbar")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        SavedState state = playerData.savedHotbar.get(id);
                                                        // A null lookup or null hotbar list leads to the "No
                                                        // saved hotbar" message for this player.
                                                        if (state != null && state.hotbar != null) {
                                                            // Exactly nine iterations run, matching the
                                                            // nine-entry list that both hotbar-building save
                                                            // paths create; inventory slots 0 to 8 are
                                                            // overwritten.
                                                            for (int i = 0; i < 9; i++) {
                                                                player.method_31548().method_5447(i, state.hotbar.get(i).method_7972());
                                                            }
                                                            // Sent only after all nine slots have been set for
                                                            // this player.
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Loaded hotbar for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved hotbar for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("all")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Reads from savedAll only; an id saved with any
                                                        // single kind is not found here.
                                                        SavedState state = playerData.savedAll.get(id);
                                                        // Only the entry itself is checked; the save all
                                                        // path in this command passes every part to the
                                                        // constructor, and the fields below are read without
                                                        // further null checks except for state.inventory.
                                                        if (state != null) {
                                                            // If the dimension lookup returns null, only the
                                                            // teleport is skipped; xp, health, hunger and the
                                                            // item slots are still restored, and the success
                                                            // message is still sent.
                                                            class_3218 world = player.method_5682().method_3847(state.dimension);
                                                            if (world != null) {
                                                                // Unlike the separate position and rotation loads,
                                                                // this teleport uses both the saved coordinates and
                                                                // the saved angles in one call.
                                                                player.method_14251(world, state.position.field_1352, state.position.field_1351, state.position.field_1350, state.yaw, state.pitch);
                                                            }
                                                            // Same order as load xp: level, then progress, then
                                                            // the recomputed total, because totalExperience
                                                            // reads both field_7520 and field_7510.
                                                            player.method_14252(state.xpLevel);
                                                            player.field_7510 = state.xpProgress;
                                                            // totalExperience briefly changes field_7520 during
                                                            // its loop and puts it back before returning.
                                                            player.field_7495 = totalExperience(player);
                                                            // Health and hunger are set after the teleport, so
                                                            // they apply to the player in the destination world.
                                                            player.method_6033(state.health);
                                                            player.method_7344().method_7580(state.hunger);
                                                            // The inventory list alone is null-checked here; a
                                                            // null list skips the main slots while the armor
                                                            // loop still runs.
                                                            if (state.inventory != null) {
                                                                // As in load inventory, slots past the stored list's
                                                                // length are left as they were.
                                                                for (int i = 0; i < state.inventory.size(); i++) {
                                                                    player.method_31548().method_5447(i, state.inventory.get(i).method_7972());
                                                                }
                                                            }
                                                            // armor slots come after the 36 main inventory slots
                                                            for (int i = 0; i < state.armor.size(); i++) {
                                                                // With a four-entry armor list this writes slots 36,
                                                                // 37, 38 and 39; the list's size sets how many slots
                                                                // change.
                                                                player.method_31548().method_5447(36 + i, state.armor.get(i).method_7972());
                                                            }
                                                            // Called once, after every slot write, for each
                                                            // player restored.
                                                            player.field_7512.method_7623();
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Loaded all state for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            // This text differs from the delete all miss message
                                                            // ("No saved all state").
                                                            context.getSource().method_9213(class_2561.method_43470("No saved state for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                }))))
                        .then(class_2170.method_9247("delete")
                                .then(class_2170.method_9247("position")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    // Deletes resolve targets and the id the same way as
                                                    // saves and loads, then remove from one store.
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // remove returns the old value, so a non-null result
                                                        // means an entry existed; this single call both
                                                        // deletes it and picks the message.
                                                        if (playerData.savedPositions.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted position for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            // Deleting an id that is not present changes nothing
                                                            // and only sends this error for that player.
                                                            context.getSource().method_9213(class_2561.method_43470("No saved position for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("rotation")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Only savedRotations is touched; an "all" entry
                                                        // under the same id remains.
                                                        if (playerData.savedRotations.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted rotation for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved rotation for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("xp")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // The result of remove is ignored, so xp deletes are
                                                        // silent whether or not the id existed.
                                                        playerData.savedXP.remove(id);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("health")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Removes from savedHealth only; the health part of
                                                        // any savedAll entry with the same id is left as is.
                                                        if (playerData.savedHealth.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted health for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved health for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hunger")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Same pattern as delete health, applied to
                                                        // savedHunger.
                                                        if (playerData.savedHunger.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted hunger for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved hunger for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("inventory")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Silent like delete xp: no message whether or not
                                                        // the id was present.
                                                        playerData.savedInventory.remove(id);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("armor")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Also silent; only savedArmor loses the entry.
                                                        playerData.savedArmor.remove(id);
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("hotbar")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // The message depends on whether remove returned a
                                                        // previous entry.
                                                        if (playerData.savedHotbar.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted hotbar for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            context.getSource().method_9213(class_2561.method_43470("No saved hotbar for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                })))
                                .then(class_2170.method_9247("all")
                                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                                .executes(context -> {
                                                    Collection<class_3222> players = class_2186.method_9312(context, "targets");
                                                    String id = StringArgumentType.getString(context, "id");
                                                    for (class_3222 player : players) {
                                                        PlayerData playerData = DataManager.getPlayerState(player);
                                                        // Removes the whole combined snapshot; the
                                                        // single-kind stores under the same id are not
                                                        // affected.
                                                        if (playerData.savedAll.remove(id) != null) {
                                                            context.getSource().method_9226(() -> class_2561.method_43470("Deleted all state for " + player.method_5477().getString() + " with ID: " + id), false);
                                                        } else {
                                                            // Sent for each target that had no savedAll entry
                                                            // under this id, while the loop continues with the
                                                            // rest.
                                                            context.getSource().method_9213(class_2561.method_43470("No saved all state for " + player.method_5477().getString() + " with ID: " + id));
                                                        }
                                                    }
                                                    return 1;
                                                }))))));
    }

    /**
     * Recomputes the value assigned to field_7495 from the player's current field_7520 and
     * field_7510. For a level of 3 it sums method_7349 read with field_7520 set to 0, 1 and 2,
     * then adds field_7510 times method_7349 at level 3, truncated to an int; with progress 0.5
     * and a result of 20 at level 3, that last part adds 10. A level of 0 or below skips the loop,
     * leaving only the fractional part.
     */
    private static int totalExperience(class_3222 player) {
        int level = player.field_7520;
        int total = 0;
        // Each iteration adds one level's worth of method_7349; the sum is plain int arithmetic.
        for (int i = 0; i < level; i++) {
            // field_7520 is overwritten on the live player so that each method_7349 call is made
            // with the level set to i.
            player.field_7520 = i;
            total += player.method_7349();
        }
        // Puts back the level read at the start; if method_7349 threw inside the loop, field_7520
        // would be left at the last i tried.
        player.field_7520 = level;
        // method_7349 is read again here after the restore, so the fraction is applied at the
        // current level; the (int) cast truncates toward zero, so 0.99 of 20 adds 19, not 20.
        return total + (int)(player.field_7510 * player.method_7349());
    }
}
