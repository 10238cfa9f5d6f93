package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.ToolMaterials.
public enum class_1834 implements class_1832 {
    // wood, stone, iron, diamond, gold, netherite (plain tiered values)
    field_8922(100, 2.0F, 0.0F, 10), field_8927(200, 4.0F, 1.0F, 10), field_8923(300, 6.0F, 2.0F, 10),
    field_8930(400, 8.0F, 3.0F, 10), field_8929(50, 10.0F, 0.0F, 10), field_22033(500, 9.0F, 4.0F, 10);

    private final int durability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;

    class_1834(int durability, float miningSpeed, float attackDamage, int enchantability) {
        this.durability = durability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
    }

    public int method_8025() { return durability; }
    public float method_8027() { return miningSpeed; }
    public float method_8028() { return attackDamage; }
    public class_6862<class_2248> method_58419() { return null; }
    public int method_8026() { return enchantability; }
    public class_1856 method_8023() { return null; }
}
