package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.player.HungerManager.
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
    public float method_7589() { return saturationLevel; }
    public void method_7581(float saturationLevel) { this.saturationLevel = saturationLevel; }
    public float method_35219() { return exhaustion; }
    public void method_35218(float exhaustion) { this.exhaustion = exhaustion; }
    public void method_7583(float exhaustion) { this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0F); }

    public void method_7582(class_2487 nbt) {
        nbt.method_10569("foodLevel", foodLevel);
        nbt.method_10548("foodSaturationLevel", saturationLevel);
        nbt.method_10548("foodExhaustionLevel", exhaustion);
    }

    public void method_7584(class_2487 nbt) {
        if (nbt.method_10545("foodLevel")) {
            foodLevel = nbt.method_10550("foodLevel");
            saturationLevel = nbt.method_10583("foodSaturationLevel");
            exhaustion = nbt.method_10583("foodExhaustionLevel");
        }
    }
}
