package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic3CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.server.command.ItemCommand (the command itself is not built in; the mod only mixes into it).
public class class_5687 {
    // The command's errors and its block-inventory lookup; the mod's accessor mixin reaches them.
    private static final Dynamic3CommandExceptionType field_28018 = new Dynamic3CommandExceptionType(
            (x, y, z) -> class_2561.method_43469("commands.item.target.not_a_container", x, y, z));
    private static final DynamicCommandExceptionType field_28019 = new DynamicCommandExceptionType(
            slot -> class_2561.method_43469("commands.item.target.no_such_slot", slot));

    static class_1263 method_32723(class_2168 source, class_2338 pos, Dynamic3CommandExceptionType notAContainer) throws CommandSyntaxException {
        if (source.method_9225().method_8321(pos) instanceof class_1263 inventory) return inventory;
        throw notAContainer.create(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }
}
