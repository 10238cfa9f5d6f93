package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.BlockView.
public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    // Walks the segment in small steps and stops at the first block that is not air.
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750(), end = context.method_17747();
        class_243 delta = end.method_1020(start);
        double length = delta.method_1033();
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_243 p = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (pos.equals(last)) continue;
            last = pos;
            class_2680 state = method_8320(pos);
            boolean hitFluid = context.hitsFluids() && !method_8316(pos).method_15769();
            if (!state.method_26215() || hitFluid)
                return new class_3965(p, facing(delta), pos, false);
        }
        return class_3965.method_17778(end, facing(delta), class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    private static class_2350 facing(class_243 d) {
        double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
        if (ax >= ay && ax >= az) return d.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034;
        if (ay >= az) return d.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036;
        return d.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
