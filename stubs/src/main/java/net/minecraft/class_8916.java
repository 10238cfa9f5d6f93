package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.command.TickCommand (the command itself is not built in).
public class class_8916 {
    // The command's requirement: operators only.
    private static boolean method_54709(class_2168 source) {
        return source.method_9259(3);
    }
}
