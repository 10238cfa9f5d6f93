package net.minecraft;

import java.util.function.Predicate;

// Stand-in for Minecraft's net.minecraft.command.argument.BlockStateArgument: a block state with optional block entity data.
public class class_2247 implements Predicate<class_2694> {
    private final class_2680 state;
    private final class_2487 data;

    public class_2247(class_2680 state, class_2487 data) {
        this.state = state;
        this.data = data;
    }

    public class_2680 method_9494() {
        return state;
    }

    @Override
    public boolean test(class_2694 pos) {
        class_2680 s = pos.method_11681();
        return s != null && s.method_26204() == state.method_26204();
    }
}
