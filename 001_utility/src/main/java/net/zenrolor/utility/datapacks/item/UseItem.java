/*
 * Drives item use from a USE data component: the implementing items call these defaults first and
 * fall back to their own behaviour on a null or non-positive answer. A use either fires at once in
 * method_7836 or, when the component has a duration, starts a held use. That held use fires in
 * method_7861 when it completes or in method_7840 when it is released early. Every firing goes
 * through triggerUse, which charges stats, cooldown, count or durability, then runs the
 * component's commands with the elapsed ticks stored on the stack. canUseInContext gates each
 * firing by running the component's conditions as execute commands and by whether the player looks
 * at a block.
 */
package net.zenrolor.utility.datapacks.item;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.ContextChain;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3959;
import net.minecraft.class_5134;
import net.minecraft.class_8854;
import net.minecraft.class_8935;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.data.UseComponent;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.CommandManagerAccessor;

public interface UseItem {
    // A null result tells the implementing item to fall back to its default behaviour
    default class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (stack.method_57826(UtilityComponents.USE)) {
            UseComponent use = stack.method_57824(UtilityComponents.USE);
            // A non-consuming use that costs durability falls back once none is left. For example,
            // method_7936() of 250, method_7919() at 250 and a cost of 1 return null.
            if (!use.consume() && stack.method_7936() > 0  && stack.method_7919() >= stack.method_7936() && use.durabilityCost() > 0) return null;
            // A failed condition or wrong look target still returns a result, so the item's own
            // use does not run.
            if (!canUseInContext(user, use)) return class_1271.method_22431(stack);
            // A positive duration only starts a held use; the effect comes later through
            // method_7861 or method_7840.
            if (use.duration() > 0) {
                user.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            // triggerUse needs the server world cast, so effects run only when field_9236 is
            // false.
            if (!world.field_9236) {
                triggerUse(stack, (class_3218)world, user, hand, use, 0);
            }
            return use.action() == UseComponent.Animation.Blank ? class_1271.method_22430(stack) : class_1271.method_29237(stack, world.method_8608());
        }
        return null;
    }

    /**
     * This fires with usedTicks equal to the full duration. A non-player or a field_9236 world
     * gets the stack back unchanged, while a stack without USE returns null so the item's own
     * completion runs.
     */
    default class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (user instanceof class_1657 player && !world.field_9236) {
            if (stack.method_57826(UtilityComponents.USE)) {
                UseComponent use = stack.method_57824(UtilityComponents.USE);
                if (canUseInContext(player, use)) triggerUse(stack, (class_3218)world, player, player.method_6058(), use, use.duration());
                return stack;
            }
            return null;
        }
        return stack;
    }

    default void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (user instanceof class_3222 player) {
            if (stack.method_57826(UtilityComponents.USE)) {
                UseComponent use = stack.method_57824(UtilityComponents.USE);
                if (canUseInContext(player, use)) {
                    // This counts the ticks actually held: a duration of 40 released with 15
                    // remaining gives 25.
                    int usedTicks = use.duration() - remainingUseTicks;
                    triggerUse(stack, (class_3218)world, player, player.method_6058(), use, usedTicks);
                }
            }
        }
    }

    default int method_7881(class_1799 stack, class_1309 user) {
        // -1 marks no component; implementing items treat any value up to 0 as a reason to fall
        // back.
        return stack.method_57826(UtilityComponents.USE) ? stack.method_57824(UtilityComponents.USE).duration() : -1;
    }

    default class_1839 method_7853(class_1799 stack) {
        return stack.method_57826(UtilityComponents.USE) ? stack.method_57824(UtilityComponents.USE).action().getAction() : null;
    }

    default void triggerUse(class_1799 stack, class_3218 world, class_1657 user, class_1268 hand, UseComponent use, int usedTicks) {
        // The steps run in a fixed order: stat, cooldown, then either one item consumed or
        // durabilityCost damage, never both, and only then the commands.
        user.method_7259(class_3468.field_15372.method_14956(this.self()));
        if (use.cooldown() > 0) user.method_7357().method_7906(this.self(), use.cooldown());
        if (use.consume()) {
            stack.method_57008(1, user);
        } else if (stack.method_7936() > 0 && use.durabilityCost() > 0) {
            stack.method_7970(use.durabilityCost(), user, class_1309.method_56079(hand));
        }

        // The used ticks are only present on the stack while the commands run
        stack.method_57379(UtilityComponents.USED_TICKS, usedTicks);
        // Each command string runs through the server's command manager with a source built from
        // the user via method_5671().
        for (String command : use.command()) {
            world.method_8503().method_3734().method_44252(user.method_5671().method_9217(), command);
        }
        stack.method_57381(UtilityComponents.USED_TICKS);
    }

    static boolean canUseInContext(class_1657 player, UseComponent use) {
        MinecraftServer server = player.method_5682();
        // Conditions are skipped when there is no server or when method_8608() is true, so those
        // calls test only the look target.
        if (server != null && !player.method_37908().method_8608()) {
            if (!checkConditions(use.condition(), server, player)) {
                return false;
            }
        }

        class_239 hit = getPlayerLookHitResult(player, false);
        // A null hit counts as not targeting a block, so AIR accepts it and BLOCK refuses it.
        boolean targetingBlock = hit != null && hit.method_17783() == class_239.class_240.field_1332;
        return switch (use.type()) {
            case BOTH -> true;
            case BLOCK -> targetingBlock;
            case AIR -> !targetingBlock;
        };
    }

    static class_239 getPlayerLookHitResult(class_1657 player, boolean useEntityReach) {
        class_243 start = player.method_5836(1.0F);
        // The end point is start plus the look vector scaled by the attribute value: field_47759
        // when useEntityReach is true, field_47758 otherwise. This interface only passes false.
        class_243 end = start.method_1019(player.method_5828(1.0F).method_1021(player.method_45325(useEntityReach ? class_5134.field_47759 : class_5134.field_47758)));
        return player.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
    }

    default class_1792 self() {
        // Implementors must extend class_1792, or this cast throws.
        return (class_1792)this;
    }

    default boolean method_7838(class_1799 stack) {
        return stack.method_57826(UtilityComponents.USE) && stack.method_57824(UtilityComponents.USE).consume();
    }


    // Runs each condition as an "execute" command; passes as soon as one of them succeeds
    static boolean checkConditions(List<String> conditions, MinecraftServer server, class_1657 player) {
        // An empty list always allows the use.
        if (conditions.isEmpty()) {
            return true;
        }

        CompletableFuture<Boolean> result = new CompletableFuture<>();
        // Counts failure reports; a later success still replaces an earlier false result.
        AtomicInteger remaining = new AtomicInteger(conditions.size());
        class_2170 commandManager = server.method_3734();
        for (String condition : conditions) {
            // A condition such as "if entity @s[tag=ready]" becomes "execute if entity
            // @s[tag=ready]".
            String command = "execute " + condition;
            CheckConsumer checkConsumer = new CheckConsumer(result, remaining);
            ParseResults<class_2168> parseResults = commandManager.method_9235()
                    .parse(command, player.method_5671().method_9231(checkConsumer).method_9217());

            // A parse error counts as one failure, so remaining can still reach zero.
            if (!parseResults.getExceptions().isEmpty()) {
                checkConsumer.onResult(false, 0);
                continue;
            }
            class_2168 serverCommandSource = parseResults.getContext().getSource();
            // The label pushed here is popped in the finally block, so it stays balanced even when
            // execution throws.
            serverCommandSource.method_9211().method_16044().method_15400(() -> "/" + command);
            ContextChain<class_2168> contextChain = CommandManagerAccessor.callCheckCommand(parseResults, command, serverCommandSource);
            try {
                if (contextChain != null) {
                    // Every condition is run, and a success does not stop the loop.
                    class_2170.method_54313(serverCommandSource, (context) -> class_8854.method_54393(context, command, contextChain, serverCommandSource, class_8935.field_47158));
                } else {
                    checkConsumer.onResult(false, 0);
                }
            } catch (Exception ignored) {
                checkConsumer.onResult(false, 0);
            } finally {
                serverCommandSource.method_9211().method_16044().method_15407();
            }
        }

        try {
            // getNow sees only results reported by this point; if nothing has completed the
            // future, the answer is false.
            return result.getNow(false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any success forces true through obtrudeValue, even over an earlier false. Each failure
     * counts down, and the last one completes false. With three conditions where two fail and the
     * third succeeds, remaining goes from 3 to 1 and the result is true.
     */
    record CheckConsumer(CompletableFuture<Boolean> future, AtomicInteger remaining) implements class_8935 {
        public void onResult(boolean successful, int returnValue) {
            if (successful) {
                future.obtrudeValue(true);
            } else if (remaining.decrementAndGet() <= 0) {
                future.complete(false);
            }
        }
    }
}
