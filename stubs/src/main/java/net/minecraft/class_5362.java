package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.explosion.ExplosionBehavior.
public class class_5362 {
    public boolean method_29554(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state, float power) { return true; }

    public boolean method_55504(class_1927 explosion, class_1297 entity) { return true; }

    public float method_57007(class_1297 entity) { return 1.0F; }

    // Damage falls off linearly with the distance over twice the power.
    public float method_55115(class_1927 explosion, class_1297 entity) {
        double reach = explosion.method_55107() * 2.0;
        double exposure = 1.0 - entity.method_19538().method_1022(explosion.method_55109()) / reach;
        return (float) Math.max(0.0, (exposure * exposure + exposure) / 2.0 * 7.0 * reach + 1.0);
    }
}
