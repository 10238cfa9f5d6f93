package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.command.CommandOutput.
public interface class_2165 {
    class_2165 field_17395 = message -> { };

    void method_43496(class_2561 message);
}
