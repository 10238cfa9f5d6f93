/*
 * Registers a permission-gated mount command that sets or clears the lockedOnMount flag in the
 * per-player data held by DataManager for each selected player.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.zenrolor.utility.data.DataManager;

public class MountCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("mount").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("lock")
                                .executes(ctx -> lockMount(ctx.getSource(), class_2186.method_9312(ctx, "targets"), true))
                        )
                        .then(class_2170.method_9247("unlock")
                                .executes(ctx -> lockMount(ctx.getSource(), class_2186.method_9312(ctx, "targets"), false))
                        )
                )
        );
    }
    /**
     * Each target's flag is overwritten with the same value whatever it was before. The result is
     * the number of players selected, even if none of them changed.
     */
    private static int lockMount(class_2168 src, Collection<? extends class_3222> targets, boolean lock) {
        DataManager serverState = DataManager.getServerState(src.method_9211());
        for (class_3222 player : targets) {
            serverState.playerState(player).lockedOnMount = lock;
        }
        return targets.size();
    }
}
