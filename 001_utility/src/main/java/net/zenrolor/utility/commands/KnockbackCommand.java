/*
 * Registers a permission-gated knockback command whose tree branches into hit, bounce and
 * windCharge, each taking a target selector, a source given as an entity (by) or a position (at),
 * and a signed strength. Each branch calls a matching overload pair, and the two overloads in a
 * pair differ only in how they get the source position. Both build a unit vector from each target
 * toward the source and flip it when strength is negative. Hit hands two of its components to the
 * entity's own method_6005, while bounce and windCharge use the three-component takeKnockback at
 * the bottom, and windCharge then adds extra per-target state.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2277;
import net.minecraft.class_243;
import net.minecraft.class_5134;
import net.minecraft.class_7157;

public class KnockbackCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The literal and argument names here are the keys the executes lambdas read back. The by
        // branch parses from as a single entity and the at branch as a position, and every
        // strength argument is an unbounded double, so negative values reach the apply methods.
        dispatcher.register(class_2170.method_9247("knockback").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("selector", class_2186.method_9306())
                    .then(class_2170.method_9247("hit")
                            .then(class_2170.method_9247("by").then(class_2170.method_9244("from", class_2186.method_9309()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyHit(context, class_2186.method_9317(context, "selector"), class_2186.method_9313(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                            .then(class_2170.method_9247("at").then(class_2170.method_9244("from", class_2277.method_9737()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyHit(context, class_2186.method_9317(context, "selector"), class_2277.method_9736(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                    )
                    .then(class_2170.method_9247("bounce")
                            .then(class_2170.method_9247("by").then(class_2170.method_9244("from", class_2186.method_9309()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyBounce(context, class_2186.method_9317(context, "selector"), class_2186.method_9313(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                            .then(class_2170.method_9247("at").then(class_2170.method_9244("from", class_2277.method_9737()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyBounce(context, class_2186.method_9317(context, "selector"), class_2277.method_9736(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                    )
                    .then(class_2170.method_9247("windCharge")
                            .then(class_2170.method_9247("by").then(class_2170.method_9244("from", class_2186.method_9309()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyWindCharge(context, class_2186.method_9317(context, "selector"), class_2186.method_9313(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                            .then(class_2170.method_9247("at").then(class_2170.method_9244("from", class_2277.method_9737()).then(class_2170.method_9244("strength", DoubleArgumentType.doubleArg()).executes(context -> applyWindCharge(context, class_2186.method_9317(context, "selector"), class_2277.method_9736(context, "from"), DoubleArgumentType.getDouble(context, "strength"))))))
                    )
                )
        );
    }
    /**
     * Only targets that are instances of class_1309 are affected, and all others are skipped
     * without notice. The command returns 0 whatever the number of targets.
     */
    public static int applyHit(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_1297 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                // The direction is the source position minus the target position, normalized, so
                // it points from the target toward the source: with the target at (0,0,0) and the
                // source at (3,0,4), the difference (3,0,4) normalizes to (0.6,0,0.8).
                class_243 direction = from.method_19538().method_1020(((class_1309) entity).method_19538()).method_1029();
                // A negative strength reverses the direction and its absolute value is used, so
                // strength -2 moves the target the opposite way to strength 2 with the same size.
                if (strength < 0) direction = direction.method_22882();
                ((class_1309) entity).method_6005(Math.abs(strength), direction.method_10216(), direction.method_10215());
                // Both flags are set on every affected target in each apply method, after its
                // motion has been changed.
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Same as the entity overload, except that the source is a fixed position parsed by the at
     * branch rather than another entity's current position.
     */
    public static int applyHit(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_243 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                class_243 direction = from.method_1020(((class_1309) entity).method_19538()).method_1029();
                if (strength < 0) direction = direction.method_22882();
                ((class_1309) entity).method_6005(Math.abs(strength), direction.method_10216(), direction.method_10215());
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Unlike hit, this passes all three direction components to takeKnockback below, so a source
     * above or below the target also changes its vertical motion.
     */
    public static int applyBounce(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_1297 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                class_243 direction = from.method_19538().method_1020(((class_1309) entity).method_19538()).method_1029();
                if (strength < 0) direction = direction.method_22882();
                takeKnockback((class_1309) entity, Math.abs(strength), direction.field_1352, direction.field_1351, direction.field_1350);
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Position-source twin of the entity-based bounce; the loop body is otherwise identical.
     */
    public static int applyBounce(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_243 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                class_243 direction = from.method_1020(((class_1309) entity).method_19538()).method_1029();
                if (strength < 0) direction = direction.method_22882();
                takeKnockback((class_1309) entity, Math.abs(strength), direction.field_1352, direction.field_1351, direction.field_1350);
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Applies the same three-component knockback as bounce, then branches on whether the target is
     * a class_1657.
     */
    public static int applyWindCharge(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_1297 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                class_243 direction = from.method_19538().method_1020(((class_1309) entity).method_19538()).method_1029();
                if (strength < 0) direction = direction.method_22882();
                takeKnockback((class_1309) entity, Math.abs(strength), direction.field_1352, direction.field_1351, direction.field_1350);
                // A class_1657 target has its current position recorded in field_49989 and gets
                // method_60984(true). Any other class_1309 target instead gets method_56918,
                // called with a fresh entity created from class_1299.field_47243 in the target's
                // world.
                if (entity instanceof class_1657) {
                    ((class_1657) entity).field_49989 = ((class_1657) entity).method_19538();
                    ((class_1657) entity).method_60984(true);
                } else {
                    ((class_1309) entity).method_56918(class_1299.field_47243.method_5883(entity.method_37908()));
                }
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Position-source twin of the entity-based windCharge, with the same per-type branch after the
     * knockback.
     */
    public static int applyWindCharge(CommandContext<class_2168> context, Collection<? extends class_1297> entities, class_243 from, double strength) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309) {
                class_243 direction = from.method_1020(((class_1309) entity).method_19538()).method_1029();
                if (strength < 0) direction = direction.method_22882();
                takeKnockback((class_1309) entity, Math.abs(strength), direction.field_1352, direction.field_1351, direction.field_1350);
                if (entity instanceof class_1657) {
                    ((class_1657) entity).field_49989 = ((class_1657) entity).method_19538();
                    ((class_1657) entity).method_60984(true);
                } else {
                    ((class_1309) entity).method_56918(class_1299.field_47243.method_5883(entity.method_37908()));
                }
                entity.field_6007 = true;
                entity.field_6037 = true;
            }
        }
        return 0;
    }
    /**
     * Scales strength by one minus an attribute value read from the entity
     * (class_5134.field_23718), so an attribute of 0.25 turns strength 2 into 1.5 and a value of 1
     * or more cancels the push. The new velocity is half the old one minus the scaled direction,
     * so a positive strength pushes the entity away from the point the direction aims at, which in
     * the callers is the source.
     */
    public static void takeKnockback(class_1309 entity, double strength, double x, double y, double z) {
        strength *= (1.0F - entity.method_45325(class_5134.field_23718));
        // A zero or negative scaled strength returns without touching velocity; a NaN strength
        // fails the <= test and so still goes on.
        if (!(strength <= 0.0)) {
            entity.field_6007 = true;
            class_243 velocity = entity.method_18798();

            // A direction whose squared length is under about 1e-5, such as a zero vector when the
            // target stands exactly on the source, is replaced with random components in (-0.01,
            // 0.01), drawn again until the vector is long enough to normalize.
            while(x * x + y * y + z * z < 9.999999747378752E-6) {
                x = (Math.random() - Math.random()) * 0.01;
                y = (Math.random() - Math.random()) * 0.01;
                z = (Math.random() - Math.random()) * 0.01;
            }

            class_243 knockback = (new class_243(x, y, z)).method_1029().method_1021(strength);
            // Worked example: direction (0.6,0,0.8), a scaled strength of 2 and an old velocity of
            // (0.2,0,0) give a knockback of (1.2,0,1.6) and a new velocity of (0.1-1.2, 0, 0-1.6)
            // = (-1.1, 0, -1.6).
            entity.method_18800(velocity.field_1352 / 2.0 - knockback.field_1352, velocity.field_1351 / 2.0 - knockback.field_1351, velocity.field_1350 / 2.0 - knockback.field_1350);
        }
    }
}
