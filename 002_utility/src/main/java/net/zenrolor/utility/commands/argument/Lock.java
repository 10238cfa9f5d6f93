/*
 * Three-state lock setting where a player value other than DEFAULT overrides the server value;
 * each constant carries a string id, used by CODEC, and a tag equal to its index.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum Lock implements class_3542 {
    DEFAULT("default", 0),

    LOCKED("locked", 1),

    UNLOCKED("unlocked", 2)

    ;
    public static final Codec<Lock> CODEC = class_3542.method_28140(Lock::values);
    public final String id;
    public final int tag;

    Lock(String string, int tag) {
        this.id = string;
        this.tag = tag;
    }

    @Override
    public String method_15434() {return id;}

    public static Lock fromId(int id) {
        // Out-of-range input falls back to DEFAULT, e.g. fromId(5).
        if (id > 2 || id < 0) {id = 0;}
        return Lock.values()[id];
    }

    public static boolean isLocked(Lock serverLock, Lock playerLock) {
        // A player setting decides alone, so isLocked(LOCKED, UNLOCKED) is false.
        if (playerLock != DEFAULT) {
            return playerLock == LOCKED;
        }
        return serverLock == LOCKED;
    }

    public static Lock[] valuesNoDefault() {
        return new Lock[]{LOCKED, UNLOCKED};
    }
}
