package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.ItemStackArgument: an item with component changes.
public class class_2290 {
    static final Dynamic2CommandExceptionType OVERSTACKED = new Dynamic2CommandExceptionType((item, max) -> class_2561.method_54159("arguments.item.overstacked", item, max));
    private final class_6880<class_1792> item;
    private final class_9326 components;

    public class_2290(class_6880<class_1792> item, class_9326 components) {
        this.item = item;
        this.components = components;
    }

    public class_1792 method_9785() {
        return item.comp_349();
    }

    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        class_1799 stack = new class_1799(item, amount, components);
        Integer max = stack.method_57824(class_9334.field_50071);
        if (checkOverstack && max != null && amount > max) throw OVERSTACKED.create(item.method_55840(), max);
        return stack;
    }
}
