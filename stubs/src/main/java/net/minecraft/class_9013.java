package net.minecraft;

// Stand-in for Minecraft's net.minecraft.scoreboard.ReadableScoreboardScore.
public interface class_9013 {
    int method_55397();
}
