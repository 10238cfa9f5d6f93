package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.command.ItemCommand (the command itself is not built in; the mod only mixes into it).
public class class_5687 {
}
