package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.world.explosion.Explosion: a sphere of the given power; blocks in it
// that the behavior lets break become air, entities within twice the power are hurt and pushed away.
public class class_1927 {
    private final class_1937 world;
    private final class_1297 entity;
    private final class_1282 damageSource;
    private final class_5362 behavior;
    private final double x, y, z;
    private final float power;
    private final boolean createFire;
    private final List<class_2338> affectedBlocks = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, class_1282 damageSource, class_5362 behavior,
                      double x, double y, double z, float power, boolean createFire) {
        this.world = world;
        this.entity = entity;
        this.damageSource = damageSource != null ? damageSource : method_55108(world, entity);
        this.behavior = behavior != null ? behavior : new class_5362();
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
    }

    public static class_1282 method_55108(class_1937 world, class_1297 source) {
        class_1297 attacker = source instanceof class_8046 owned ? owned.method_24921() : source;
        return new class_1282(attacker instanceof class_1657 ? class_8111.field_42336 : class_8111.field_42335, source, attacker);
    }

    public float method_55107() { return power; }
    public class_243 method_55109() { return new class_243(x, y, z); }
    public List<class_2338> method_8346() { return affectedBlocks; }

    public void method_8348() {
        int r = (int) Math.ceil(power);
        class_243 center = method_55109();
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = class_2338.method_49637(x + dx, y + dy, z + dz);
                    if (pos.method_46558().method_1022(center) > power) continue;
                    class_2680 state = world.method_8320(pos);
                    if (!state.method_26215() && behavior.method_29554(this, world, pos, state, power)) affectedBlocks.add(pos);
                }
        double reach = power * 2.0;
        for (class_1297 e : world.entitiesNear(center, reach)) {
            if (e == entity) continue;
            class_243 away = e.method_19538().method_1020(center);
            double distance = away.method_1033();
            if (behavior.method_55504(this, e) && e instanceof class_1309 living)
                living.method_6033(living.method_6032() - behavior.method_55115(this, e));
            double push = (1.0 - distance / reach) * behavior.method_57007(e);
            if (distance > 1.0E-4 && push != 0) {
                e.method_18799(e.method_18798().method_1019(away.method_1021(push / distance)));
                e.field_6037 = true;
            }
        }
    }

    // Breaks the collected blocks (when destroying) and lights fire on top of some of them.
    public void method_8350(boolean destroy) {
        if (destroy) for (class_2338 pos : affectedBlocks) world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (createFire)
            for (class_2338 pos : affectedBlocks)
                if (world.method_8320(pos).method_26215() && world.field_9229.method_43048(3) == 0) world.method_8501(pos, class_2246.field_10036.method_9564());
    }
}
