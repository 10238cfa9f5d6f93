package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayerInteractionManager.
public class class_3225 {
    protected final class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;
    // Block breaking state; under the game's names: the mod's accessor mixin reads them.
    private boolean field_14003;
    private int field_20331;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public class_1934 method_14257() { return gameMode; }

    public boolean setGameMode(class_1934 mode) {
        if (mode == gameMode) return false;
        this.gameMode = mode;
        mode.method_8382(field_14008.method_31549());
        return true;
    }
}
