package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.server.command.SummonCommand (the start does not register the game's own
// commands; register builds the tree for whoever calls it).
public class class_3138 {
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.summon.failed"));

    // summon <entity> [<pos> [<nbt>]]
    public static void method_13690(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register(class_2170.method_9247("summon").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("entity", class_7733.method_45603(registryAccess, class_7924.field_41266))
                        .executes(c -> method_13694(c.getSource(), class_7733.method_45610(c, "entity"), c.getSource().method_9222(), new class_2487(), true))
                        .then(class_2170.method_9244("pos", class_2277.method_9737())
                                .executes(c -> method_13694(c.getSource(), class_7733.method_45610(c, "entity"), class_2277.method_9736(c, "pos"), new class_2487(), true))
                                .then(class_2170.method_9244("nbt", class_2179.method_9284())
                                        .executes(c -> method_13694(c.getSource(), class_7733.method_45610(c, "entity"), class_2277.method_9736(c, "pos"), class_2179.method_9285(c, "nbt"), false))))));
    }

    // Makes the entity of the type from the NBT, places it at pos in the source's world and spawns it; 1 when done.
    private static int method_13694(class_2168 source, class_6880.class_6883<class_1299<?>> entityType, class_243 pos, class_2487 nbt, boolean initialize) throws CommandSyntaxException {
        class_2487 copy = nbt.method_10553();
        copy.method_10582("id", entityType.method_40237().method_29177().toString());
        class_1297 entity = class_1299.method_17842(copy, source.method_9225(), e -> {
            e.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, e.method_36454(), e.method_36455());
            return e;
        });
        if (entity == null || !source.method_9225().method_8649(entity)) throw FAILED.create();
        source.method_9226(() -> class_2561.method_43469("commands.summon.success", entity.method_5476()), true);
        return 1;
    }
}
