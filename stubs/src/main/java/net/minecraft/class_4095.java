package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.ai.brain.Brain (keeps remembered values only).
public class class_4095<E extends class_1309> {
    private final Map<Object, Object> memories = new HashMap<>();

    public void method_35060() { memories.clear(); }
}
