package net.minecraft;

// Stand-in for Minecraft's net.minecraft.scoreboard.ScoreAccess.
public interface class_9014 {
    int method_55409();

    void method_55410(int score);
}
