package net.minecraft;

// Stand-in for Minecraft's net.minecraft.registry.tag.DamageTypeTags.
public class class_8103 {
    public static final class_6862<class_8110> field_42249 = class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656("is_explosion"));
}
