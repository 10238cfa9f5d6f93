package net.minecraft;

import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.item.ArmorMaterials (the material used when none is given).
public class class_1740 {
    public static final class_6880<class_1741> field_7897 = register("leather", new class_1741(
            Map.of(class_1738.class_8051.field_41937, 1, class_1738.class_8051.field_41936, 2,
                    class_1738.class_8051.field_41935, 3, class_1738.class_8051.field_41934, 1, class_1738.class_8051.field_48838, 3),
            15, null, () -> null, List.of(new class_1741.class_9196(class_2960.method_60656("leather"), "", true)), 0.0F, 0.0F));

    private static class_6880<class_1741> register(String id, class_1741 material) {
        return class_7923.field_48976.method_47983(class_2378.method_10230(class_7923.field_48976, class_2960.method_60656(id), material));
    }
}
