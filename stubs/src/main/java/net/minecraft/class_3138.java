package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.server.command.SummonCommand (the command itself is not built in).
public class class_3138 {
    // Summons nothing here; the mod replaces this through its mixin.
    private static int method_13694(class_2168 source, class_6880.class_6883<class_1299<?>> entityType, class_243 pos, class_2487 nbt, boolean initialize) throws CommandSyntaxException {
        return 0;
    }
}
