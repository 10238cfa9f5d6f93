package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.command.CommandOutput.
public interface class_2165 {
    void method_43496(class_2561 message);
}
