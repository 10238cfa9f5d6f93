package net.minecraft;

// Stand-in for Minecraft's net.minecraft.scoreboard.ScoreboardObjective.
public class class_266 {
    private final String name;

    public class_266(String name) {
        this.name = name;
    }

    public String method_1113() {
        return name;
    }
}
