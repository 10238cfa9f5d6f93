/*
 * Registers a "nickname" command that checks a proposed name and then records and broadcasts it
 * for each selected player. setNickname validates the name before it touches any state, so a
 * rejected name leaves stored data and clients unchanged. For each target it stores the nickname
 * in NicknameManager under the target's UUID and profile name, calls updateNicknameLength, and
 * sends a RecordUsernamePayload to every player in the server's player list. It reports success
 * once and returns the number of targets.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2178;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.NicknameManager;

public class NicknameCommand {
    /**
     * Each of these three exception types carries a fixed text key, and setNickname creates a new
     * exception from it for each rejected name.
     */
    private static final SimpleCommandExceptionType TOO_LONG_USERNAME_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.username.tooLong"));

    private static final SimpleCommandExceptionType TOO_SHORT_USERNAME_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.username.tooShort"));

    private static final SimpleCommandExceptionType UNVALID_SYMBOLS_USERNAME_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.username.unvalidSymbols"));

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register(class_2170.method_9247("nickname")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("name", class_2178.method_9281(registryAccess))
                                .executes(context -> setNickname(context.getSource(), class_2186.method_9312(context, "targets"), class_2178.method_9280(context, "name"))))));
    }

    private static int setNickname(class_2168 src, Collection<? extends class_3222> targets, class_2561 name) throws CommandSyntaxException {

        String nameStr = name.getString();

        // The length limits apply to the string form of the name. For example, "ab" (2 characters)
        // fails, while 3 to 32 characters go on to the pattern check.
        if (nameStr.length() < 3) {
            throw TOO_SHORT_USERNAME_EXCEPTION.create();
        } else if (nameStr.length() > 32) {
            throw TOO_LONG_USERNAME_EXCEPTION.create();
        } else {
            // The whole string must be ASCII letters, digits or underscores, so "Steve_01" passes
            // and "Ste-ve" fails. The length check above means an empty string never reaches this
            // test.
            if (!nameStr.matches("[a-zA-Z0-9_]+")) {
                throw UNVALID_SYMBOLS_USERNAME_EXCEPTION.create();
            }
        }

        MinecraftServer server = src.method_9211();

        for (class_3222 target : targets) {
            UUID targetUuid = target.method_5667();
            String targetName = target.method_7334().getName();
            // The parsed name object is stored and broadcast, not nameStr.
            NicknameManager.setPlayerNickname(targetUuid, targetName, name);
            NicknameManager.updateNicknameLength(target);
            // Each target is sent to every listed player, so two targets with five players in the
            // list produce ten payload sends.
            for (class_3222 player : server.method_3760().method_14571()) {
                server.execute(() -> {
                    ServerPlayNetworking.send(player, new Payloads.RecordUsernamePayload(Optional.of(name), targetUuid, targetName));
                });
            }
        }
        src.method_9226(() -> class_2561.method_43471("utility.command.nickname.success"), true);
        return targets.size();
    }
}
