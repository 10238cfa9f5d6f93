package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.mob.MobEntity: goal and target selectors, navigation, target.
public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    protected class_1333 field_6206;
    private class_1309 target;
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this, world);
        this.field_6206 = new class_1333(this);
        method_5959();
    }

    // Where subclasses add their goals.
    protected void method_5959() { }

    public class_1355 getGoalSelector() { return field_6201; }
    public class_1355 getTargetSelector() { return field_6185; }
    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    public int method_5978() { return 40; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public float method_5944(class_7 nodeType) { return pathfindingPenalties.getOrDefault(nodeType, nodeType.method_11()); }
    public void method_5941(class_7 nodeType, float penalty) { pathfindingPenalties.put(nodeType, penalty); }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.tick();
    }
}
