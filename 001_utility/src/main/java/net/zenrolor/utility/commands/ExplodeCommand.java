/*
 * Registers an "explode" command that creates an explosion at a position and passes its settings
 * to the world. The optional arguments form one chain: each deeper node repeats the call of the
 * one above and swaps a single default for the value just parsed, so to set, say, the sound, every
 * argument before it must be given too. explode fills in the source type from the executing entity
 * when none is given, then returns the size of method_8346() on the explosion that method_8454
 * returns.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1701;
import net.minecraft.class_1922;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2223;
import net.minecraft.class_2277;
import net.minecraft.class_2321;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5362;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7924;
import net.minecraft.class_8956;
import net.zenrolor.utility.commands.argument.ExplosionSourceArgumentType;

public class ExplodeCommand {
    /**
     * registryAccess is used only to build the sound and particle argument types.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register((LiteralArgumentBuilder)class_2170
                .method_9247("explode")
                .requires((src) -> {
                    // Only sources for which method_9259(2) is true may run any form of the
                    // command.
                    return src.method_9259(2);
                })
                .then(class_2170.method_9244("pos", class_2277.method_9737())
                        .executes((ctx) -> {
                            // Defaults shared by every shorter form: power 4.0f, no fire,
                            // destroyBlocks and damageEntities true, knockback 1.0f, sound
                            // class_3417.field_15152, particles class_2398.field_11236 and
                            // class_2398.field_11221, and a null source type.
                            return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), 4.0f, false, true, true, 1.0f, class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                        })
                        .then(class_2170.method_9244("power", FloatArgumentType.floatArg())
                                .executes((ctx) -> {
                                    // FloatArgumentType.floatArg() has no bounds, so a zero or
                                    // negative power reaches method_8454 unchanged.
                                    return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), false, true, true, 1.0f,  class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                                })
                                .then(class_2170.method_9244("createFire", BoolArgumentType.bool())
                                        .executes((ctx) -> {
                                            return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), true, true, 1.0f,  class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                                        })
                                        .then(class_2170.method_9244("destroyBlocks", BoolArgumentType.bool())
                                                .executes((ctx) -> {
                                                    // destroyBlocks is never passed to method_8454
                                                    // directly; it reaches the explosion only as the
                                                    // return value of the method_29554 override in
                                                    // explode.
                                                    return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), true, 1.0f,  class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                                                })
                                                .then(class_2170.method_9244("damageEntities", BoolArgumentType.bool())
                                                        .executes((ctx) -> {
                                                            return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), 1.0f,  class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                                                        })
                                                        .then(class_2170.method_9244("knockback", FloatArgumentType.floatArg())
                                                                .executes((ctx) -> {
                                                                    // knockback is unbounded as well and reaches the
                                                                    // explosion only through the method_57007 override,
                                                                    // as one value for every entity.
                                                                    return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), FloatArgumentType.getFloat(ctx, "knockback"),  class_3417.field_15152, class_2398.field_11236, class_2398.field_11221, null);
                                                                })
                                                                .then(class_2170.method_9244("sound", class_7733.method_45603(registryAccess, class_7924.field_41225)).suggests(class_2321.field_10934)
                                                                        .executes((ctx) -> {
                                                                            // The sound is read as a registry entry of
                                                                            // class_7924.field_41225, with
                                                                            // class_2321.field_10934 supplying suggestions while
                                                                            // typing.
                                                                            return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), FloatArgumentType.getFloat(ctx, "knockback"), class_7733.method_45602(ctx, "sound", class_7924.field_41225),class_2398.field_11236, class_2398.field_11221, null);
                                                                        })
                                                                        .then(class_2170.method_9244("particle", class_2223.method_9417(registryAccess))
                                                                                .executes((ctx) -> {
                                                                                    return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), FloatArgumentType.getFloat(ctx, "knockback"), class_7733.method_45602(ctx, "sound", class_7924.field_41225), class_2223.method_9421(ctx, "particle"), class_2398.field_11221, null);
                                                                                })
                                                                                .then(class_2170.method_9244("emitterParticle", class_2223.method_9417(registryAccess))
                                                                                        .executes((ctx) -> {
                                                                                            // particle and emitterParticle use the same argument
                                                                                            // type and are passed to method_8454 in that order.
                                                                                            return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), FloatArgumentType.getFloat(ctx, "knockback"), class_7733.method_45602(ctx, "sound", class_7924.field_41225), class_2223.method_9421(ctx, "particle"), class_2223.method_9421(ctx, "emitterParticle"), null);
                                                                                        })
                                                                                        .then(class_2170.method_9244("sourceType", ExplosionSourceArgumentType.explosionSourceType())
                                                                                                .executes((ctx) -> {
                                                                                                    // This is the only form that passes a non-null
                                                                                                    // sourceType, so every shorter form leaves the
                                                                                                    // choice to explode.
                                                                                                    return explode(ctx.getSource(), class_2277.method_9736(ctx, "pos"), FloatArgumentType.getFloat(ctx, "power"), BoolArgumentType.getBool(ctx, "createFire"), BoolArgumentType.getBool(ctx, "destroyBlocks"), BoolArgumentType.getBool(ctx, "damageEntities"), FloatArgumentType.getFloat(ctx, "knockback"), class_7733.method_45602(ctx, "sound", class_7924.field_41225), class_2223.method_9421(ctx, "particle"), class_2223.method_9421(ctx, "emitterParticle"), ExplosionSourceArgumentType.getExplosionSourceType(ctx, "sourceType"));
                                                                                                }))))))))))));
    }

    /**
     * The code handles a null method_9228(), so the command also runs from a source with no
     * executing entity, which gets its own source type.
     */
    private static int explode(class_2168 src, class_243 pos, float power, boolean createFire, boolean destroyBlocks, boolean damageEntities, float knockback, class_6880<class_3414> sound, class_2394 particle, class_2394 emitterParticle, class_1937.class_7867 sourceType) {
        class_1297 entity = src.method_9228();
        // Without an explicit source type, derive it from the executing entity
        if(sourceType == null){
            // Cases are checked in order and the first match wins: no entity, then class_1541 or
            // class_1701, then class_8956, then every other entity.
            if(entity == null){
                sourceType = class_1937.class_7867.field_40889;
            }else if(entity instanceof class_1541 || entity instanceof class_1701){
                sourceType = class_1937.class_7867.field_40891;
            }else{
                if(entity instanceof class_8956){
                    sourceType = class_1937.class_7867.field_51779;
                }else{
                    sourceType = class_1937.class_7867.field_40890;
                }
            }
        }

        // The executing entity is passed both as the first argument of method_8454 and, with the
        // world, to class_1927.method_55108; the coordinates go in as field_1352, field_1351 and
        // field_1350 of pos.
        return src.method_9225().method_8454(src.method_9228(), class_1927.method_55108(src.method_9225(), src.method_9228()), new class_5362() {
            // Returns destroyBlocks for every block, whatever its position, state or the power
            // given, so the flag applies to the whole explosion at once.
            public boolean method_29554(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state, float power) {
                return destroyBlocks;
            }

            // Gives the same damageEntities answer for every entity the explosion asks about.
            public boolean method_55504(class_1927 explosion, class_1297 entity) {
                return damageEntities;
            }

            // Returns the knockback argument unchanged for every entity; with the default each
            // entity gets 1.0f, with 0 each gets 0.
            public float method_57007(class_1297 entity) {
                return knockback;
            }
        },pos.field_1352, pos.field_1351, pos.field_1350, power, createFire, sourceType, particle, emitterParticle, sound).method_8346().size();
    }
}
