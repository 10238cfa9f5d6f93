package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.command.argument.ItemSlotArgumentType: "hotbar.0", "armor.head"... as slot numbers.
public class class_2240 implements ArgumentType<Integer> {
    static final DynamicCommandExceptionType UNKNOWN_SLOT = new DynamicCommandExceptionType(s -> class_2561.method_54159("slot.unknown", s));
    private static final Map<String, Integer> SLOTS = new HashMap<>();

    static {
        for (int i = 0; i < 54; i++) SLOTS.put("container." + i, i);
        for (int i = 0; i < 9; i++) SLOTS.put("hotbar." + i, i);
        for (int i = 0; i < 27; i++) SLOTS.put("inventory." + i, 9 + i);
        for (int i = 0; i < 27; i++) SLOTS.put("enderchest." + i, 200 + i);
        for (int i = 0; i < 8; i++) SLOTS.put("villager." + i, 300 + i);
        for (int i = 0; i < 15; i++) SLOTS.put("horse." + i, 500 + i);
        SLOTS.put("weapon", 98);
        SLOTS.put("weapon.mainhand", 98);
        SLOTS.put("weapon.offhand", 99);
        SLOTS.put("armor.head", 103);
        SLOTS.put("armor.chest", 102);
        SLOTS.put("armor.legs", 101);
        SLOTS.put("armor.feet", 100);
        SLOTS.put("armor.body", 105);
        SLOTS.put("horse.saddle", 400);
        SLOTS.put("horse.chest", 499);
        SLOTS.put("player.cursor", 499);
    }

    public static class_2240 method_9473() {
        return new class_2240();
    }

    public static int method_9469(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String s = reader.getString().substring(start, reader.getCursor());
        Integer slot = SLOTS.get(s);
        if (slot == null) {
            reader.setCursor(start);
            throw UNKNOWN_SLOT.createWithContext(reader, s);
        }
        return slot;
    }
}
