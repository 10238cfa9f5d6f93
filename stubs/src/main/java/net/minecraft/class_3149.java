package net.minecraft;

import com.mojang.brigadier.context.CommandContext;

// Stand-in for Minecraft's net.minecraft.server.command.TimeCommand (the command itself is not built in).
public class class_3149 {
    private static int method_13795(CommandContext<class_2168> context) {
        return 0;
    }
}
