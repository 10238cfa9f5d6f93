package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.damage.DamageTypes.
public interface class_8111 {
    class_5321<class_8110> field_42344 = of("cactus");
    class_5321<class_8110> field_42345 = of("fall");
    class_5321<class_8110> field_42335 = of("explosion");
    class_5321<class_8110> field_42336 = of("player_explosion");

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_5321.<class_8110>method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656(id));
    }
}
