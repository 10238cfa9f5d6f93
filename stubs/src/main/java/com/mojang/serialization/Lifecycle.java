// Stand-in for DataFixerUpper's com.mojang.serialization.Lifecycle.
package com.mojang.serialization;

/** Only a label here: nothing in the stand-ins acts on a lifecycle. */
public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");

    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    @Override
    public String toString() {
        return name;
    }
}
