package net.minecraft;

// Stand-in for Minecraft's net.minecraft.command.ReturnValueConsumer: told how a command ended.
@FunctionalInterface
public interface class_8935 {
    class_8935 field_47158 = (successful, returnValue) -> { };

    void onResult(boolean successful, int returnValue);
}
