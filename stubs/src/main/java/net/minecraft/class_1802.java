package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.Items: the items the mod names, and the block items of class_2246.
public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8639 = register("firework_rocket", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8547 = register("command_block", new class_1747(registerBlock("command_block"), new class_1792.class_1793()));
    public static final class_1792 field_8161 = register("stick", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8893 = register("stone", new class_1747(class_2246.field_10340, new class_1792.class_1793()));
    public static final class_1792 field_8831 = register("dirt", new class_1747(class_2246.field_10566, new class_1792.class_1793()));
    public static final class_1792 field_8106 = register("chest", new class_1747(class_2246.field_10034, new class_1792.class_1793()));
    public static final class_1792 field_8565 = register("jukebox", new class_1747(class_2246.field_10223, new class_1792.class_1793()));
    public static final class_1792 field_8545 = register("shulker_box", new class_1747(class_2246.field_10603, new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8371 = register("wooden_sword", new class_1829(class_1834.field_8922, new class_1792.class_1793()));

    static {
        for (java.util.Map.Entry<class_1767, class_2248> e : class_2246.SHULKER_BOXES.entrySet())
            register(class_2246.COLOR_NAMES[e.getKey().ordinal()] + "_shulker_box", new class_1747(e.getValue(), new class_1792.class_1793().method_7889(1)));
    }

    private static class_2248 registerBlock(String id) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), new class_2248(class_4970.class_2251.method_9637()));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }
}
