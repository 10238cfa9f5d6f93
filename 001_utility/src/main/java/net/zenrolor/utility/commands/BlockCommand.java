/*
 * Registers the block makeFall command: for every block in a box whose state does not satisfy
 * method_26215, it creates a class_1540 through class_1540.method_40005 and merges a given
 * compound, carrying a timer value, over that entity's data. The command reports and returns how
 * many positions it handled.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_1540;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2179;
import net.minecraft.class_2245;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public class BlockCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Shorter forms fill in the rest: pos alone is used as both corners, a missing nbt becomes
        // an empty compound, and a missing time becomes 100. Only sources for which method_9259(2)
        // holds can use the command.
        dispatcher.register(class_2170.method_9247("block")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("makeFall")
                        .then(class_2170.method_9244("pos", class_2262.method_9698())
                                .executes(ctx -> makeFall(ctx.getSource(), class_2262.method_9696(ctx, "pos")))
                                .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                        .executes(ctx -> makeFall(ctx.getSource(), class_2262.method_9696(ctx, "pos"),
                                                class_2262.method_9696(ctx, "pos2"), new class_2487(), 100))
                                        .then(class_2170.method_9244("nbt", class_2179.method_9284())
                                                .executes(ctx -> makeFall(ctx.getSource(), class_2262.method_9696(ctx, "pos"),
                                                        class_2262.method_9696(ctx, "pos2"), class_2179.method_9285(ctx, "nbt"), 100))
                                                .then(class_2170.method_9244("time", class_2245.method_48287(1))
                                                        .executes(ctx -> makeFall(ctx.getSource(), class_2262.method_9696(ctx, "pos"),
                                                                class_2262.method_9696(ctx, "pos2"), class_2179.method_9285(ctx, "nbt"), IntegerArgumentType.getInteger(ctx, "time"))))))))
        );
    }

    private static int makeFall(class_2168 src, class_2338 pos) {
        return makeFall(src, pos, pos, new class_2487(), 100);
    }

    /**
     * Corners may come in any order, since each axis takes the min and max of both; the loops
     * include both ends, so corners (0,64,0) and (2,64,1) cover 3 × 1 × 2 = 6 positions.
     */
    private static int makeFall(class_2168 src, class_2338 pos1, class_2338 pos2, class_2487 nbt, int time) {
        src.method_9225();
        int minX = Math.min(pos1.method_10263(), pos2.method_10263());
        int maxX = Math.max(pos1.method_10263(), pos2.method_10263());
        int minY = Math.min(pos1.method_10264(), pos2.method_10264());
        int maxY = Math.max(pos1.method_10264(), pos2.method_10264());
        int minZ = Math.min(pos1.method_10260(), pos2.method_10260());
        int maxZ = Math.max(pos1.method_10260(), pos2.method_10260());
        int affected = 0;
        // timer is written into nbt once before the loop, so every entity receives the same value,
        // and the compound passed in is changed as well.
        nbt.method_10569("timer", time);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = src.method_9225().method_8320(pos);
                    // Positions whose state satisfies method_26215 are skipped and not counted.
                    if (!state.method_26215()) {
                        class_1540 entity = class_1540.method_40005(src.method_9225(), pos, state);
                        // Writes the entity's own data into a new compound, merges nbt over it and
                        // loads it back, so nbt overrides only the keys it contains.
                        entity.method_5651(entity.method_5647(new class_2487()).method_10543(nbt));
                        affected++;
                    }
                }
            }
        }
        // The count is copied into a final local because the feedback lambda cannot capture the
        // changing affected variable; the same count becomes the command's result.
        int finalAffected = affected;
        src.method_9226(() -> class_2561.method_43469("utility.command.block.falling", finalAffected), true);
        return affected;
    }
}
