package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.item.ArmorItem.
public class class_1738 extends class_1792 implements class_5151 {
    protected final class_8051 field_41933;
    protected final class_6880<class_1741> field_7881;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.field_7881 = material;
        this.field_41933 = type;
    }

    @Override
    public class_1304 method_7685() { return field_41933.method_48399(); }

    @Override
    public int method_7837() { return field_7881.comp_349().comp_2299(); }

    // Stand-in for Minecraft's net.minecraft.item.ArmorItem$Type.
    public enum class_8051 implements class_3542 {
        field_41934(class_1304.field_6169, "helmet"), field_41935(class_1304.field_6174, "chestplate"),
        field_41936(class_1304.field_6172, "leggings"), field_41937(class_1304.field_6166, "boots"),
        field_48838(class_1304.field_48824, "body");

        public static final Codec<class_8051> field_48839 = class_3542.method_28140(class_8051::values);
        private final class_1304 equipmentSlot;
        private final String name;

        class_8051(class_1304 equipmentSlot, String name) {
            this.equipmentSlot = equipmentSlot;
            this.name = name;
        }

        public class_1304 method_48399() { return equipmentSlot; }

        @Override
        public String method_15434() { return name; }
    }
}
