package net.minecraft;

// Stand-in for Minecraft's net.minecraft.scoreboard.ServerScoreboard.
public class class_2995 extends class_269 {
}
