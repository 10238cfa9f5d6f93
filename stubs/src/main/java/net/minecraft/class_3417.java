package net.minecraft;

// Stand-in for Minecraft's net.minecraft.sound.SoundEvents (the ones the mod names).
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14883 = registerReference("item.armor.equip_generic");
    public static final class_3414 field_14890 = register("item.chorus_fruit.teleport");
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode");

    private static class_3414 register(String id) {
        return class_2378.method_10226(class_7923.field_41172, id, class_3414.method_47908(class_2960.method_60656(id)));
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return ((class_2385<class_3414>) class_7923.field_41172).method_10272(
                class_5321.method_29179(class_7923.field_41172.method_30517(), identifier), class_3414.method_47908(identifier), class_9248.field_49136);
    }
}
