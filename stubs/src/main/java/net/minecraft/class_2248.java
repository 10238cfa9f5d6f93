package net.minecraft;

import com.google.common.collect.ImmutableList;

// Stand-in for Minecraft's net.minecraft.block.Block (one state per block: no properties are kept).
public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;
    private final class_2689<class_2248, class_2680> stateManager;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        this.defaultState = new class_2680(this);
        this.stateManager = new class_2689<>(this, ImmutableList.of(defaultState));
    }

    public final class_2680 method_9564() { return defaultState; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    class_3610 getFluidState() { return class_3612.field_15906.method_15785(); }

    @Override
    public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    // The registry entry of this block (null while it is not registered).
    public class_6880.class_6883<class_2248> method_40142() {
        return class_7923.field_41175.method_47983(this) instanceof class_6880.class_6883<class_2248> ref ? ref : null;
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; }

    // An entity lands on the block (the stand-in deals no fall damage).
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) { }

    // Drops the stack as an item entity at the middle of the block.
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        item.method_6988();
        world.method_8649(item);
    }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
