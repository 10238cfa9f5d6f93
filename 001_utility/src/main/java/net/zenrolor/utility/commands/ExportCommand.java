/*
 * Turns the "export obj" command into a request sent to the calling player's client. runObj checks
 * that the source is a player and that atlas is one of two words, orders the two corners, replaces
 * characters in the name outside letters, digits, '.', '_' and '-', and sends an ExportObjPayload
 * through ServerPlayNetworking. Beyond sending, the server only replies with a message.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.zenrolor.utility.net.ExportObjPayload;

public class ExportCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register((LiteralArgumentBuilder)class_2170
                .method_9247("export")
                .then(class_2170.method_9247("obj")
                        .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                        .then(nameArg("name")
                                                .then(class_2170.method_9244("atlas", StringArgumentType.word())
                                                        .suggests((ctx, sb) -> {
                                                            // These are only suggestions; word() accepts any
                                                            // unquoted word, so runObj checks the value again.
                                                            sb.suggest("connected");
                                                            sb.suggest("separate");
                                                            return sb.buildFuture();
                                                        })
                                                        .executes(ExportCommand::runObj)))))));
    }

    private static RequiredArgumentBuilder<class_2168, String> nameArg(String name) {
        return class_2170.method_9244(name, StringArgumentType.word());
    }

    private static int runObj(CommandContext<class_2168> ctx) {
        class_3222 player;
        // Any exception from method_9207 is treated as a non-player source, and the command fails
        // with 0 before it reads any other argument.
        try {
            player = ctx.getSource().method_9207();
        } catch (Exception e) {
            ctx.getSource().method_9213(class_2561.method_43470("Must be a player to export."));
            return 0;
        }

        class_2338 p1 = class_2262.method_48299(ctx, "pos1");
        class_2338 p2 = class_2262.method_48299(ctx, "pos2");
        String rawName = StringArgumentType.getString(ctx, "name");
        // Lowercased before the check, so "Connected" passes and the reply shows "connected".
        String atlas   = StringArgumentType.getString(ctx, "atlas").toLowerCase();
        if (!atlas.equals("connected") && !atlas.equals("separate")) {
            ctx.getSource().method_9213(class_2561.method_43470("atlas must be 'connected' or 'separate'."));
            return 0;
        }

        // Per-axis min and max make the corner order irrelevant: pos1 (5,0,2) and pos2 (1,3,7)
        // give min (1,0,2), max (5,3,7) and a volume of 5*4*6 = 120.
        int minX = Math.min(p1.method_10263(), p2.method_10263());
        int minY = Math.min(p1.method_10264(), p2.method_10264());
        int minZ = Math.min(p1.method_10260(), p2.method_10260());
        int maxX = Math.max(p1.method_10263(), p2.method_10263());
        int maxY = Math.max(p1.method_10264(), p2.method_10264());
        int maxZ = Math.max(p1.method_10260(), p2.method_10260());

        // Casting the first factor makes both multiplications run in long.
        long volume = (long)(maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        if (volume <= 0) {
            ctx.getSource().method_9213(class_2561.method_43470("Selection is empty."));
            return 0;
        }

        // Keep only characters that are safe in a file name
        String safeName = rawName.replaceAll("[^A-Za-z0-9._-]", "_");
        // Any value that got past the check and is not "connected" is "separate".
        boolean connected = atlas.equals("connected");

        // The payload carries the ordered corners, not pos1 and pos2 as typed.
        class_2338 min = new class_2338(minX, minY, minZ);
        class_2338 max = new class_2338(maxX, maxY, maxZ);
        ServerPlayNetworking.send(player, new ExportObjPayload(min, max, safeName, connected));

        // The reply shows the cleaned name: word() allows '+', which the replacement turns into
        // '_', so "a+b" is reported as "a_b".
        ctx.getSource().method_9226(() -> class_2561.method_43470("Export started on your client: " + safeName + " (" + atlas + ")"), false);

        // 1 marks a sent request; each failure above returns 0 after an error message.
        return 1;
    }
}
