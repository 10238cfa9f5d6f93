/*
 * Keeps a static registry that ties identifiers to goal classes and to GoalManager instances,
 * split into ordinary and target managers. It uses that registry to turn a mob's selector entries
 * into SummarizedGoal records stored in Fabric attachments, and to turn those records back into
 * selector entries. loadMobAi is the entry point. On a mob without a stored attachment it captures
 * every summarizable entry, wrapping plain ones in IdentifiableGoal under generated ids; on a mob
 * with one it drops those entries and rebuilds goals from the stored summaries. setGoal,
 * removeGoal, clearGoals and clearTargets keep the attachment map and the selector in step by id,
 * and getMobGoals is how every method reaches the stored maps.
 */
package net.zenrolor.utility.entity.ai;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1337;
import net.minecraft.class_1338;
import net.minecraft.class_1339;
import net.minecraft.class_1341;
import net.minecraft.class_1342;
import net.minecraft.class_1344;
import net.minecraft.class_1345;
import net.minecraft.class_1346;
import net.minecraft.class_1347;
import net.minecraft.class_1348;
import net.minecraft.class_1349;
import net.minecraft.class_1350;
import net.minecraft.class_1352;
import net.minecraft.class_1353;
import net.minecraft.class_1355;
import net.minecraft.class_1357;
import net.minecraft.class_1358;
import net.minecraft.class_1359;
import net.minecraft.class_1360;
import net.minecraft.class_1361;
import net.minecraft.class_1362;
import net.minecraft.class_1364;
import net.minecraft.class_1368;
import net.minecraft.class_1369;
import net.minecraft.class_1370;
import net.minecraft.class_1371;
import net.minecraft.class_1372;
import net.minecraft.class_1373;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1378;
import net.minecraft.class_1379;
import net.minecraft.class_1380;
import net.minecraft.class_1381;
import net.minecraft.class_1382;
import net.minecraft.class_1383;
import net.minecraft.class_1384;
import net.minecraft.class_1386;
import net.minecraft.class_1387;
import net.minecraft.class_1389;
import net.minecraft.class_1390;
import net.minecraft.class_1391;
import net.minecraft.class_1393;
import net.minecraft.class_1394;
import net.minecraft.class_1395;
import net.minecraft.class_1396;
import net.minecraft.class_1397;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1404;
import net.minecraft.class_1406;
import net.minecraft.class_1505;
import net.minecraft.class_2960;
import net.minecraft.class_3697;
import net.minecraft.class_3759;
import net.minecraft.class_3760;
import net.minecraft.class_3909;
import net.minecraft.class_3993;
import net.minecraft.class_4018;
import net.minecraft.class_4135;
import net.minecraft.class_4255;
import net.minecraft.class_4291;
import net.minecraft.class_5274;
import net.minecraft.class_5398;
import net.minecraft.class_6868;
import net.minecraft.class_7688;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.entity.ai.goal.IdentifiableGoal;
import net.zenrolor.utility.entity.ai.goal.SummarizedGoal;
import net.zenrolor.utility.entity.ai.goal.manager.ActiveTargetGoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.FindTargetGoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.FollowEntityGoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.GoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.MeleeAttackGoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.NavigateToGoalManager;
import net.zenrolor.utility.entity.ai.goal.manager.RevengeGoalManager;
import net.zenrolor.utility.mixin.TargetPredicateAccessor;
import net.zenrolor.utility.mixin.entity.MobEntityAccessor;
import net.zenrolor.utility.mixin.goals.ActiveTargetGoalAccessor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every member is static. The casts from wildcard GoalManager types to GoalManager<class_1352,
 * class_1308> in loadMobAi are what the unchecked and rawtypes suppression covers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GoalsMapper {
    private static final boolean LOG_AIs = false;

    // Holds the fixed table below plus every id added by registerGoal. Because it is a Guava
    // BiMap, each goal class may sit under only one id: putting a class already bound to a
    // different id makes put throw IllegalArgumentException.
    private static final BiMap<class_2960, Class<? extends class_1352>> identifierToGoalClass;
    // A live inverse view of identifierToGoalClass, so classes added later through registerGoal
    // are found here without a second put.
    private static final BiMap<Class<? extends class_1352>, class_2960> goalClassToIdentifier;
    // Managers whose isGoalTarget() returned false at registration, keyed by id. As a BiMap, the
    // same manager instance cannot be registered under two ids.
    private static final BiMap<class_2960, GoalManager<? extends class_1352, ? extends class_1308>> goalManagers;
    // Managers whose isGoalTarget() returned true; lookups for the target selector read only this
    // map.
    private static final BiMap<class_2960, GoalManager<? extends class_1352, ? extends class_1308>> targetGoalManagers;

    // Supplies the numeric suffix for ids generated in the goal-selector branch of loadMobAi; the
    // target branch draws from Math.random instead.
    private static final Random random;

    static {
        // The maps must exist before the inverse view is taken and before any registerGoal call
        // below writes into them.
        identifierToGoalClass = HashBiMap.create();

        identifierToGoalClass.put(class_2960.method_60656("ambient_stand"), class_7688.class);
        identifierToGoalClass.put(class_2960.method_60656("animal_mate"), class_1341.class);
        identifierToGoalClass.put(class_2960.method_60656("attack"), class_1371.class);
        identifierToGoalClass.put(class_2960.method_60656("attack_with_owner"), class_1406.class);
        identifierToGoalClass.put(class_2960.method_60656("avoid_sunlight"), class_1384.class);
        identifierToGoalClass.put(class_2960.method_60656("bow_attack"), class_1380.class);
        identifierToGoalClass.put(class_2960.method_60656("break_door"), class_1339.class);
        identifierToGoalClass.put(class_2960.method_60656("breathe_air"), class_1342.class);
        identifierToGoalClass.put(class_2960.method_60656("cat_sit_on_block"), class_1373.class);
        identifierToGoalClass.put(class_2960.method_60656("chase_boat"), class_1346.class);
        identifierToGoalClass.put(class_2960.method_60656("creeper_ignite"), class_1389.class);
        identifierToGoalClass.put(class_2960.method_60656("crossbow_attack"), class_1383.class);
        identifierToGoalClass.put(class_2960.method_60656("disableable_follow_target"), class_3760.class);
        identifierToGoalClass.put(class_2960.method_60656("dolphin_jump"), class_1357.class);
        identifierToGoalClass.put(class_2960.method_60656("eat_grass"), class_1345.class);
        identifierToGoalClass.put(class_2960.method_60656("escape_danger"), class_1374.class);
        identifierToGoalClass.put(class_2960.method_60656("escape_sunlight"), class_1344.class);
        identifierToGoalClass.put(class_2960.method_60656("flee_entity"), class_1338.class);
        identifierToGoalClass.put(class_2960.method_60656("fly"), class_1395.class);
        identifierToGoalClass.put(class_2960.method_60656("follow_group_leader"), class_1349.class);
        identifierToGoalClass.put(class_2960.method_60656("follow_mob"), class_1348.class);
        identifierToGoalClass.put(class_2960.method_60656("follow_owner"), class_1350.class);
        identifierToGoalClass.put(class_2960.method_60656("follow_parent"), class_1353.class);
        identifierToGoalClass.put(class_2960.method_60656("form_caravan"), class_1362.class);
        identifierToGoalClass.put(class_2960.method_60656("go_to_bed_and_sleep"), class_3697.class);
        identifierToGoalClass.put(class_2960.method_60656("go_to_village"), class_4018.class);
        identifierToGoalClass.put(class_2960.method_60656("go_to_walk_target"), class_1370.class);
        identifierToGoalClass.put(class_2960.method_60656("hold_in_hands"), class_3993.class);
        identifierToGoalClass.put(class_2960.method_60656("horse_bond_with_player"), class_1387.class);
        identifierToGoalClass.put(class_2960.method_60656("iron_golem_look"), class_1372.class);
        identifierToGoalClass.put(class_2960.method_60656("iron_golem_wander_around"), class_5274.class);
        identifierToGoalClass.put(class_2960.method_60656("long_door_interact"), class_4255.class);
        identifierToGoalClass.put(class_2960.method_60656("look_around"), class_1376.class);
        identifierToGoalClass.put(class_2960.method_60656("look_at_customer"), class_1364.class);
        identifierToGoalClass.put(class_2960.method_60656("look_at_entity"), class_1361.class);
        identifierToGoalClass.put(class_2960.method_60656("move_into_water"), class_1393.class);
        identifierToGoalClass.put(class_2960.method_60656("move_through_village"), class_1368.class);
        identifierToGoalClass.put(class_2960.method_60656("move_to_raid_center"), class_3759.class);
        identifierToGoalClass.put(class_2960.method_60656("pounce_at_target"), class_1359.class);
        identifierToGoalClass.put(class_2960.method_60656("powder_snow_jump"), class_6868.class);
        identifierToGoalClass.put(class_2960.method_60656("projectile_attack"), class_1381.class);
        identifierToGoalClass.put(class_2960.method_60656("raid_goal"), class_3909.class);
        identifierToGoalClass.put(class_2960.method_60656("revenge"), class_1399.class);
        identifierToGoalClass.put(class_2960.method_60656("sit"), class_1386.class);
        identifierToGoalClass.put(class_2960.method_60656("sit_on_owner_shoulder"), class_1360.class);
        identifierToGoalClass.put(class_2960.method_60656("skeleton_horse_trap_trigger"), class_1505.class);
        identifierToGoalClass.put(class_2960.method_60656("step_and_destroy_block"), class_1382.class);
        identifierToGoalClass.put(class_2960.method_60656("stop_and_look_at_entity"), class_1358.class);
        identifierToGoalClass.put(class_2960.method_60656("stop_following_customer"), class_1390.class);
        identifierToGoalClass.put(class_2960.method_60656("swim_around"), class_1378.class);
        identifierToGoalClass.put(class_2960.method_60656("swim"), class_1347.class);
        identifierToGoalClass.put(class_2960.method_60656("tempt"), class_1391.class);
        identifierToGoalClass.put(class_2960.method_60656("track_iron_golem_target"), class_1397.class);
        identifierToGoalClass.put(class_2960.method_60656("track_owner_attacker"), class_1403.class);
        identifierToGoalClass.put(class_2960.method_60656("universal_anger"), class_5398.class);
        identifierToGoalClass.put(class_2960.method_60656("untamed_active_target"), class_1404.class);
        identifierToGoalClass.put(class_2960.method_60656("wander_around_far"), class_1394.class);
        identifierToGoalClass.put(class_2960.method_60656("wander_around"), class_1379.class);
        identifierToGoalClass.put(class_2960.method_60656("wander_around_point_of_interest"), class_4291.class);
        identifierToGoalClass.put(class_2960.method_60656("wander_near_target"), class_1369.class);
        identifierToGoalClass.put(class_2960.method_60656("wolf_beg"), class_1337.class);
        identifierToGoalClass.put(class_2960.method_60656("zombie_attack"), class_1396.class);

        // Taken after the table is filled, but as a view it also reflects every later put.
        goalClassToIdentifier = identifierToGoalClass.inverse();
        goalManagers = HashBiMap.create();
        targetGoalManagers = HashBiMap.create();

        // Goals
        registerGoal(class_2960.method_60656("melee_attack"), new MeleeAttackGoalManager(false));

        // Target goals
        registerGoal(class_2960.method_60656("active_target"), new ActiveTargetGoalManager(true));
        // The id "revenge" is already in the fixed table, so this put replaces that key's class
        // with whatever the manager's getGoalClass() returns.
        registerGoal(class_2960.method_60656("revenge"), new RevengeGoalManager(true));

        // Invented goals
        registerGoal(class_2960.method_60655("utility", "navigate_to"), new NavigateToGoalManager(false));
        registerGoal(class_2960.method_60655("utility", "follow_entity"), new FollowEntityGoalManager(false));

        registerGoal(class_2960.method_60655("utility", "find_target"), new FindTargetGoalManager(true));

        random = new Random();
    }

    // Returns null for an id that is neither in the fixed table nor registered.
    @Nullable
    public static Class<? extends class_1352> getGoalClassFromId(class_2960 id) {
        return identifierToGoalClass.getOrDefault(id, null);
    }

    // Never returns null. An unmapped class yields an id in namespace "unknown" whose path is the
    // class name lowercased with '$' turned into '.': for example, pkg.Outer$Inner becomes
    // unknown:pkg.outer.inner. Such an id finds no manager unless one was registered under that
    // exact id.
    @NotNull
    public static class_2960 getIdFromGoalClass(Class<? extends class_1352> clazz) {
        return goalClassToIdentifier.containsKey(clazz)
                ? goalClassToIdentifier.get(clazz)
                : class_2960.method_60655("unknown", clazz.getName().toLowerCase(Locale.ROOT).replace('$', '.'));
    }

    // Binds the id to the manager's goal class in the shared table, then files the manager in one
    // of the two manager maps, chosen only by its isGoalTarget() result. Re-registering an id
    // replaces the earlier class and manager for that id.
    public static <T extends class_1352, C extends class_1308> void registerGoal(class_2960 goalId, GoalManager<T, C> goalManager) {
        GoalsMapper.identifierToGoalClass.put(goalId, goalManager.getGoalClass());
        if (goalManager.isGoalTarget()) {
            GoalsMapper.targetGoalManagers.put(goalId, goalManager);
        } else {
            GoalsMapper.goalManagers.put(goalId, goalManager);
        }
    }

    // Yields ordinary entries first, then target entries, as one iterator over a stream built from
    // both entry sets.
    public static Iterator<Map.Entry<class_2960, GoalManager<?, ?>>> getAllGoals() {
        return Stream.concat(goalManagers.entrySet().stream(), targetGoalManagers.entrySet().stream()).iterator();
    }

    // Iterates the target manager map directly.
    public static Iterator<Map.Entry<class_2960, GoalManager<? extends class_1352, ? extends class_1308>>> getTargetGoals() {
        return targetGoalManagers.entrySet().iterator();
    }

    // Iterates the ordinary manager map directly.
    public static Iterator<Map.Entry<class_2960, GoalManager<? extends class_1352, ? extends class_1308>>> getGoals() {
        return goalManagers.entrySet().iterator();
    }

    // Looks only in the ordinary map, so ids registered as target goals give null here.
    @Nullable
    public static GoalManager<? extends class_1352, ? extends class_1308> getGoalManagerFromId(class_2960 id) {
        return goalManagers.getOrDefault(id, null);
    }

    // Matches the exact runtime class. A subclass of a registered goal class maps to an "unknown"
    // id and therefore gets null.
    @Nullable
    public static GoalManager<? extends class_1352, ? extends class_1308> getGoalManagerFromGoalClass(Class<? extends class_1352> clazz) {
        return getGoalManagerFromId(getIdFromGoalClass(clazz));
    }

    // Counterpart of getGoalManagerFromId for the target map; ordinary ids give null.
    @Nullable
    public static GoalManager<? extends class_1352, ? extends class_1308> getTargetGoalManagerFromId(class_2960 id) {
        return targetGoalManagers.getOrDefault(id, null);
    }

    // Exact-class lookup in the target map, with the same "unknown" id fallback as
    // getGoalManagerFromGoalClass.
    @Nullable
    public static GoalManager<? extends class_1352, ? extends class_1308> getTargetGoalManagerFromGoalClass(Class<? extends class_1352> clazz) {
        return getTargetGoalManagerFromId(getIdFromGoalClass(clazz));
    }


    // Drops the summary from the attachment and every IdentifiableGoal with that id from the
    // chosen selector. Entries without an id are untouched, and an id absent from both leaves
    // everything unchanged.
    public static void removeGoal(class_1308 mob, String id, boolean targetGoal) {
        HashMap<String, SummarizedGoal> goals = getMobGoals(mob, targetGoal);
        goals.remove(id);
        MobEntityAccessor mobAccessor = (MobEntityAccessor) mob;
        class_1355 goalSelector = targetGoal ? mobAccessor.getTargetSelector() : mobAccessor.getGoalSelector();

        // Remove goal from selector
        Set<class_4135> goalSet = goalSelector.method_35115();

        // An entry for which method_19056 reports true gets method_6270 called before removeIf
        // discards it, so the entry is not left in that state after leaving the set.
        goalSet.removeIf(prioritizedGoal -> {
            if (prioritizedGoal instanceof IdentifiableGoal identifiable && identifiable.getId().equals(id)) {
                // Stop goal
                if (prioritizedGoal.method_19056()) {
                    prioritizedGoal.method_6270();
                }

                return true;
            }

            return false;
        });
    }

    // The summary is stored under the goal's id, overwriting any older one. Existing selector
    // entries with the same id are removed before the new goal is added; in the other order,
    // removeIf would also match and discard the goal just added.
    public static void setGoal(class_1308 mob, boolean targetGoal, IdentifiableGoal goal) {
        HashMap<String, SummarizedGoal> goals = getMobGoals(mob, targetGoal);
        goals.put(goal.getId(), SummarizedGoal.buildFromPrioritizedGoal(goal, targetGoal));
        MobEntityAccessor mobAccessor = (MobEntityAccessor) mob;
        class_1355 goalSelector = targetGoal ? mobAccessor.getTargetSelector() : mobAccessor.getGoalSelector();

        Set<class_4135> goalSet = goalSelector.method_35115();

        // Remove goal with same ID if present
        goalSet.removeIf(prioritizedGoal -> {
            // Matching is by id string only, so an entry with the same id but a different goal
            // class is replaced too.
            if (prioritizedGoal instanceof IdentifiableGoal identifiable && identifiable.getId().equals(goal.getId())) {

                // Stop goal
                if (prioritizedGoal.method_19056()) {
                    prioritizedGoal.method_6270();
                }

                return true;
            }

            return false;
        });

        // Add goal to objectives
        goalSet.add(goal);
    }

    // Empties the stored goal map and strips only IdentifiableGoal entries from the goal selector.
    // Plain entries, such as ones that loadMobAi found not summarizable, remain.
    public static void clearGoals(class_1308 mob) {
        HashMap<String, SummarizedGoal> goals = getMobGoals(mob, false);
        goals.clear();
        MobEntityAccessor mobAccessor = (MobEntityAccessor) mob;
        class_1355 goalSelector = mobAccessor.getGoalSelector();
        removeIdentifiableGoals(goalSelector);
    }

    // Same as clearGoals, applied to the target attachment and the target selector.
    public static void clearTargets(class_1308 mob) {
        HashMap<String, SummarizedGoal> targets = getMobGoals(mob, true);
        targets.clear();
        MobEntityAccessor mobAccessor = (MobEntityAccessor) mob;
        class_1355 targetSelector = mobAccessor.getTargetSelector();
        removeIdentifiableGoals(targetSelector);
    }

    // Running entries are stopped before they leave the selector, as in removeGoal.
    private static void removeIdentifiableGoals(class_1355 selector) {
        // The filter tests the type only, not an id, so every identifiable entry in the set goes.
        selector.method_35115().removeIf(prioritizedGoal -> {
            if (prioritizedGoal instanceof IdentifiableGoal) {
                // Stop goal
                if (prioritizedGoal.method_19056()) {
                    prioritizedGoal.method_6270();
                }

                return true;
            }

            return false;
        });
    }

    // True only when a manager is registered for the goal's exact class in the matching category,
    // target or ordinary. loadMobAi uses this to decide which entries it stores and replaces.
    public static boolean isGoalSummarizable(class_1352 goal, boolean targetGoal) {
        GoalManager<? extends class_1352, ? extends class_1308> goalManager =
                (targetGoal ? getTargetGoalManagerFromGoalClass(goal.getClass()) :
                        getGoalManagerFromGoalClass(goal.getClass()));
        if (goalManager == null) {
            return false;
        }

        // For class_1400 goals, the predicate read through the two accessors must also be null. A
        // goal carrying a predicate returns false and stays in the selector as it is, since a
        // summary would not keep the predicate.
        if (goal instanceof class_1400<?>) {
            Predicate<class_1309> predicate = ((TargetPredicateAccessor) ((ActiveTargetGoalAccessor) goal).getTargetPredicate()).getPredicate();

            return predicate == null;
        }

        return true;
    }

    // Always leaves a map attached to the mob. Callers get the attached HashMap itself, so their
    // puts, removes and clears are what gets stored.
    @NotNull
    public static HashMap<String, SummarizedGoal> getMobGoals(class_1308 mob, boolean targetGoals) {
        AttachmentType<Map<String, SummarizedGoal>> attachmentType = (targetGoals ? UtilityAttachmentTypes.AI_TARGETS : UtilityAttachmentTypes.AI_GOALS);

        if (mob.hasAttached(attachmentType)) {
            // The HashMap::new supplier does not run here, because the branch is entered only when
            // a value is already attached.
            Map<String, SummarizedGoal> grabbedMap = mob.getAttachedOrCreate(attachmentType, HashMap::new);

            // A stored HashMap is returned as is, so edits go straight into the attachment.
            if (grabbedMap instanceof HashMap<String, SummarizedGoal> map) {
                return map;
            }

            // If grabbed map is not hashmap, copy it into a normal hashmap
            HashMap<String, SummarizedGoal> copiedMap = new HashMap<>(grabbedMap);

            // Re-attaching the copy makes later edits through the returned map land in the
            // attachment rather than in a detached copy.
            mob.setAttached(attachmentType, copiedMap);

            return copiedMap;

        }

        // Default goals map
        HashMap<String, SummarizedGoal> map = new HashMap<>();
        // After this, hasAttached reports true for this type, which loadMobAi relies on only by
        // testing before its first getMobGoals call.
        mob.setAttached(attachmentType, map);
        return map;
    }

    // Runs the same two-way process for the goal selector and then for the target selector. With
    // no attachment, it converts live entries into summaries; with one, it replaces summarizable
    // live entries with goals rebuilt from the summaries by the registered managers.
    public static void loadMobAi(class_1308 mob) {
        MobEntityAccessor accessor = (MobEntityAccessor) mob;

        class_1355 goalSelector = accessor.getGoalSelector();
        class_1355 targetSelector = accessor.getTargetSelector();

        // This test must come before getMobGoals, because getMobGoals attaches an empty map and
        // the test would then always pass.
        if (!mob.hasAttached(UtilityAttachmentTypes.AI_GOALS)) {
            HashMap<String, SummarizedGoal> goals = getMobGoals(mob, false);

            // Iterates a copy because the loop removes and adds entries in the selector's own set.
            HashSet<class_4135> goalsSet = new HashSet<>(goalSelector.method_35115());
            for (class_4135 prioritizedGoal : goalsSet) {
                // Entries that are not summarizable are neither stored nor wrapped; they stay as
                // plain selector entries.
                if (isGoalSummarizable(prioritizedGoal.method_19058(), false)) {
                    SummarizedGoal summarizedGoal = SummarizedGoal.buildFromPrioritizedGoal(prioritizedGoal, false);

                    String goalId;

                    if (prioritizedGoal instanceof IdentifiableGoal identifiable) {
                        goalId = identifiable.getId();
                    } else {
                        // The suffix is drawn from 0 to 1023 and redrawn while the id is taken in
                        // this mob's map. For example, a summary id <id> with draw 37 yields
                        // "<id>$37", and a second goal of the same type needs a different draw.
                        do {
                            // Generate new random id
                            goalId = summarizedGoal.goalId().toString() + "$" + random.nextInt(1024);
                        } while (goals.containsKey(goalId)); // Regenerate id if id already used

                        // Convert goal to identifiable goal
                        IdentifiableGoal identifiableGoal = new IdentifiableGoal(goalId, prioritizedGoal);

                        // Remove old goal
                        goalSelector.method_35115().remove(prioritizedGoal);

                        // Set new goal
                        goalSelector.method_35115().add(identifiableGoal);
                    }

                    // Existing IdentifiableGoal entries keep their own id, so a later setGoal or
                    // removeGoal with that id reaches them.
                    goals.put(goalId, summarizedGoal);
                }
            }
        } else {
            // Copy for the same reason as above: the loop removes from the live set.
            HashSet<class_4135> goalsSet = new HashSet<>(goalSelector.method_35115());

            for (class_4135 prioritizedGoal : goalsSet) {
                // Removes every summarizable live entry, wrapped or not, so that only the rebuilt
                // goals below represent the stored summaries.
                if (isGoalSummarizable(prioritizedGoal.method_19058(), false)) {
                    // Remove goal from Goal Selector if it's in attachment
                    goalSelector.method_35115().remove(prioritizedGoal);
                }
            }

            HashMap<String, SummarizedGoal> goals = getMobGoals(mob, false);

            for (Map.Entry<String, SummarizedGoal> entry : goals.entrySet()) {
                // Looks only among ordinary managers, using the goal id stored in the summary, not
                // the map key.
                GoalManager<class_1352, class_1308> goalManager = (GoalManager<class_1352, class_1308>) getGoalManagerFromId(entry.getValue().goalId());

                // A summary whose manager is not registered is skipped but stays in the
                // attachment, so it can load again once that id is registered.
                if (goalManager != null) {
                    // The manager builds a fresh goal from the stored parameters. The stored map
                    // key and priority then become the wrapper's id and priority.
                    class_1352 goal = goalManager.getGoalFromParameters(mob, entry.getValue().parameters());
                    IdentifiableGoal identifiable = new IdentifiableGoal(entry.getKey(), entry.getValue().priority(), goal);

                    // Add goal to selector
                    goalSelector.method_35115().add(identifiable);
                }
            }
        }

        // Mirrors the goal-selector handling, using the target attachment, the target selector and
        // target managers.
        if (!mob.hasAttached(UtilityAttachmentTypes.AI_TARGETS)) {
            HashMap<String, SummarizedGoal> targets = getMobGoals(mob, true);

            HashSet<class_4135> targetsSet = new HashSet<>(targetSelector.method_35115());
            for (class_4135 prioritizedGoal : targetsSet) {
                if (isGoalSummarizable(prioritizedGoal.method_19058(), true)) {
                    SummarizedGoal summarizedGoal = SummarizedGoal.buildFromPrioritizedGoal(prioritizedGoal, true);

                    String goalId;

                    if (prioritizedGoal instanceof IdentifiableGoal identifiable) {
                        goalId = identifiable.getId();
                    } else {
                        // Same id scheme as the goal branch: (int) (Math.random() * 1024) also
                        // gives 0 to 1023, redrawn while the id is already present in the target
                        // map.
                        do {
                            // Generate new random id
                            goalId = summarizedGoal.goalId().toString() + "$" + (int) (Math.random() * 1024);
                        } while (targets.containsKey(goalId)); // Regenerate id if id already used

                        // Convert goal to identifiable goal
                        IdentifiableGoal identifiableGoal = new IdentifiableGoal(goalId, prioritizedGoal);

                        // Remove old goal
                        targetSelector.method_35115().remove(prioritizedGoal);

                        // Set new goal
                        targetSelector.method_35115().add(identifiableGoal);
                    }

                    targets.put(goalId, summarizedGoal);
                }
            }
        } else {
            // Snapshot again, since entries are removed from the live target set during the loop.
            HashSet<class_4135> targetsSet = new HashSet<>(targetSelector.method_35115());

            for (class_4135 prioritizedGoal : targetsSet) {
                // Summarizable here means a target manager exists for the exact class, so ordinary
                // goal classes never match in this loop.
                if (isGoalSummarizable(prioritizedGoal.method_19058(), true)) {
                    // Remove target from Target Selector if it's in attachment
                    targetSelector.method_35115().remove(prioritizedGoal);
                }
            }

            HashMap<String, SummarizedGoal> targets = getMobGoals(mob, true);

            for (Map.Entry<String, SummarizedGoal> entry : targets.entrySet()) {
                // Only target managers are searched, so a summary holding an ordinary goal id is
                // skipped.
                GoalManager<class_1352, class_1308> goalManager = (GoalManager<class_1352, class_1308>) getTargetGoalManagerFromId(entry.getValue().goalId());

                if (goalManager != null) {
                    class_1352 goal = goalManager.getGoalFromParameters(mob, entry.getValue().parameters());
                    // Rebuilt target goals reuse the stored key and priority, just as in the goal
                    // branch.
                    IdentifiableGoal identifiable = new IdentifiableGoal(entry.getKey(), entry.getValue().priority(), goal);

                    // Add goal to selector
                    targetSelector.method_35115().add(identifiable);
                }
            }
        }
    }
}
