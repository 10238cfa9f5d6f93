package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;

// Stand-in for Fabric API's net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory.
public final class GameRuleFactory {
    private GameRuleFactory() {
    }

    public static class_1928.class_4314<class_1928.class_4310> createBooleanRule(boolean defaultValue) {
        return class_1928.class_4310.method_20759(defaultValue);
    }

    /** An integer rule that refuses values below minimumValue. */
    public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue, int minimumValue) {
        return class_1928.class_4312.method_56115(defaultValue, minimumValue, Integer.MAX_VALUE, (server, rule) -> { });
    }
}
