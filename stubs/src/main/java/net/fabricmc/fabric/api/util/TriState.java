package net.fabricmc.fabric.api.util;

import org.jetbrains.annotations.Nullable;

// Stand-in for Fabric API's net.fabricmc.fabric.api.util.TriState.
public enum TriState {
    FALSE,
    DEFAULT,
    TRUE;

    /** null gives DEFAULT. */
    public static TriState of(@Nullable Boolean value) {
        return value == null ? DEFAULT : value ? TRUE : FALSE;
    }
}
