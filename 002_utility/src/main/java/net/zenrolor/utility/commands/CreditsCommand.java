package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2668;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class CreditsCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("credits").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("selector", class_2186.method_9308())
                        .executes(context -> {
                            for (class_3222 player : class_2186.method_9312(context, "selector")) {
                                // The packet goes straight through each player's field_13987. The
                                // payload mechanism used by the other commands is not involved.
                                player.field_13987.method_14364(new class_2668(class_2668.field_25649, 1f));
                            }
                            // Returns 0 whatever the number of players.
                            return 0;
                        })
                .then(class_2170.method_9244("setPlayerLimbo", BoolArgumentType.bool())
                        .executes(context -> {
                            if (!class_2186.method_9312(context, "selector").isEmpty()) {
                                for (class_3222 player : class_2186.method_9312(context, "selector")) {
                                    player.field_13987.method_14364(new class_2668(class_2668.field_25649, 1f));
                                    // setPlayerLimbo is read once per player. When true,
                                    // method_60594 runs only after that player's packet has been
                                    // sent.
                                    if (BoolArgumentType.getBool(context, "setPlayerLimbo")) {
                                        player.method_60594();
                                    }
                                }
                            }
                            return 0;
                        }))));
    }
}
