/*
 * Registers the operator-only /firework propell command and, for each selected entity that is a
 * class_1309, spawns a class_1671 tied to it with a chosen life time and target speed. Brigadier
 * parses the four arguments and hands them to propellEntities. That method can first cap the
 * entity's current velocity, then creates the firework and adds it to the entity's world. Players
 * whose velocity is changed are also sent a velocity_change payload so their client matches the
 * server.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2245;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.VelocityArgumentType;
import net.zenrolor.utility.interfaces.FireworkRocketEntityMixinAccess;
import net.zenrolor.utility.mixin.entity.FireworkRocketEntityAccessor;

public class FireworkCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Permission level 2 is required, and the arguments run in the order entities, lifeTime,
        // speed, max; only the full chain has an executes handler. speed is parsed by
        // VelocityArgumentType but read back with FloatArgumentType.getFloat.
        dispatcher.register(class_2170.method_9247("firework")
                .requires(commandSource -> commandSource.method_9259(2))
                .then(class_2170.method_9247("propell")
                        .then(class_2170.method_9244("entities", class_2186.method_9306())
                                .then(class_2170.method_9244("lifeTime", class_2245.method_9489())
                                        .then(class_2170.method_9244("speed", VelocityArgumentType.velocity())
                                                .then(class_2170.method_9244("max", BoolArgumentType.bool()).executes(
                                                        context -> propellEntities(context.getSource(), class_2186.method_9317(context, "entities"),
                                                                IntegerArgumentType.getInteger(context, "lifeTime"), FloatArgumentType.getFloat(context, "speed"),
                                                                BoolArgumentType.getBool(context, "max")))))))));
    }

    /**
     * Returns the number of fireworks spawned, which counts only entities that pass the class_1309
     * check; e.g. three selected entities of which one fails the check give 2.
     */
    private static int propellEntities(class_2168 source, Collection<? extends class_1297> entities, int lifeTime, float speed, boolean max) {
        var fireworksCreated = 0;
        for (class_1297 entity : entities) {
            if (!(entity instanceof class_1309)) continue;
            var world = entity.method_37908();
            var bangStack = new class_1799(class_1802.field_8639);
            var originalVelocity = ((class_1309) entity).method_18798();
            // The cap compares against Math.abs(speed), so a negative speed caps the same way as
            // its positive value, while the signed speed is still handed to the firework below.
            if (max && originalVelocity.method_1033() > Math.abs(speed)) {
                var velocity = originalVelocity.method_1029().method_1021(Math.abs(speed));
                if (entity instanceof class_3222 player) {
                    source.method_9211().execute(() -> ServerPlayNetworking.send(player, new Payloads.Vec3dPayload("velocity_change", velocity)));
                }
                entity.method_18799(velocity);
                entity.field_6037 = true;
            }
            var firework = new class_1671(world, bangStack, (class_1309) entity);
            ((FireworkRocketEntityAccessor) firework).setLifeTime(lifeTime + 1);
            ((FireworkRocketEntityMixinAccess) firework).utility$setTargetVelocity(speed);
            world.method_8649(firework);
            fireworksCreated++;
        }
        return fireworksCreated;
    }
}
