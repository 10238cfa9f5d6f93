package net.minecraft;

// Stand-in for Minecraft's net.minecraft.command.argument.PosArgument.
public interface class_2267 {
    class_243 method_9708(class_2168 source);

    class_241 method_9709(class_2168 source);

    boolean method_9705();

    boolean method_9706();

    boolean method_9707();

    default class_2338 method_9704(class_2168 source) {
        return class_2338.method_49637(method_9708(source).field_1352, method_9708(source).field_1351, method_9708(source).field_1350);
    }
}
