/*
 * Registers a "shear" command, gated by method_9259(2), that acts on class_1472 entities picked by
 * an entity selector. The command tree passes the parsed selector and a boolean to one of two
 * static handlers. One handler sets each entity's method_6635 flag and the other runs method_6636
 * on qualifying entities. Any other kind of entity in the selection is skipped by both handlers.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_1472;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3419;
import net.minecraft.class_5712;
import net.minecraft.class_7157;

public class ShearCommand {
    /**
     * Two branches follow the selector: a boolean "sheared" goes to setSheared, while the literal
     * "shear" goes to shearSheep, with needsWool defaulting to true when omitted.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("shear")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("selector", class_2186.method_9306())
                        .then(class_2170.method_9244("sheared", BoolArgumentType.bool())
                                .executes(context ->
                                        setSheared(context, class_2186.method_9317(context, "selector"), BoolArgumentType.getBool(context, "sheared"))
                                ))
                        .then(class_2170.method_9247("shear")
                                .executes(context ->
                                        shearSheep(context, class_2186.method_9317(context, "selector"), true)
                                )
                                .then(class_2170.method_9244("needsWool", BoolArgumentType.bool())
                                        .executes(context ->
                                                shearSheep(context, class_2186.method_9317(context, "selector"), BoolArgumentType.getBool(context, "needsWool"))
                                        ))
                        )
                )
        );
    }

    public static int setSheared(CommandContext<class_2168> context, Collection<? extends class_1297> entities, boolean sheared) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1472 sheep) {
                sheep.method_6635(sheared);
            }
        }
        // Returns 0 whatever the selection held, so the result does not reflect how many entities
        // changed.
        return 0;
    }

    public static int shearSheep(CommandContext<class_2168> context, Collection<? extends class_1297> entities, boolean needsWool) {
        int count = 0;
        for (class_1297 entity : entities) {
            if (entity instanceof class_1472 sheep) {
                // When needsWool is false every class_1472 is processed; when true only those
                // whose method_6629 returns false. For example, three matched entities with one
                // returning true give a count of 2 under needsWool true and 3 under false.
                if (!needsWool || !sheep.method_6629()) {
                    sheep.method_6636(class_3419.field_15248);

                    // method_44023 may give null for this source, so method_32875 is only called
                    // when it yields a value; method_6636 and the count run either way.
                    if (context.getSource().method_44023() != null) {
                        sheep.method_32875(class_5712.field_28730, context.getSource().method_44023());
                    }
                    count++;
                }
            }
        }

        return count;
    }
}
