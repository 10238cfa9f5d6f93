package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

// Stand-in for Fabric API's net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup.
public final class FabricItemGroup {
    private FabricItemGroup() {
    }

    /** A builder for an item group that is not placed in a vanilla row or column. */
    public static class_1761.class_7913 builder() {
        return new class_1761.class_7913(null, -1);
    }
}
