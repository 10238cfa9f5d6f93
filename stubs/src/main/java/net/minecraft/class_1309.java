package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.LivingEntity.
public abstract class class_1309 extends class_1297 {
    public float field_6212;
    public float field_6250;
    private float health;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private class_1268 activeHand = class_1268.field_5808;
    private final class_4095<?> brain = new class_4095<>();
    private class_1309 attacker;
    private boolean sleeping;
    private boolean fallFlying;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    // health
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    @Override
    public boolean method_5805() { return !method_31481() && health > 0.0F; }
    @Override
    public void method_5768() { this.health = 0.0F; super.method_5768(); }
    // damage: takes the amount from the health of a living entity; false when it is already dead
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) return false;
        method_6033(health - amount);
        return true;
    }

    // how far the head may turn away from the body, in degrees
    protected float method_53964() { return 50.0F; }

    // attributes: each attribute's default
    public double method_45325(class_6880<class_1320> attribute) { return attribute.comp_349().method_6169(); }

    // status effects
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    // equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public static class_1304 method_56079(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }
    public class_1799 method_5998(class_1268 hand) { return method_6118(method_56079(hand)); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(method_56079(hand), stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    public class_1268 method_6058() { return activeHand; }
    public void method_6019(class_1268 hand) { this.activeHand = hand; }

    @Override
    public class_5630 method_32318(int slot) {
        class_1304 equipmentSlot = switch (slot) {
            case 98 -> class_1304.field_6173;
            case 99 -> class_1304.field_6171;
            case 100 -> class_1304.field_6166;
            case 101 -> class_1304.field_6172;
            case 102 -> class_1304.field_6174;
            case 103 -> class_1304.field_6169;
            case 105 -> class_1304.field_48824;
            default -> null;
        };
        if (equipmentSlot == null) return super.method_32318(slot);
        return new class_5630() {
            public class_1799 method_32327() { return method_6118(equipmentSlot); }
            public boolean method_32332(class_1799 stack) { method_5673(equipmentSlot, stack); return true; }
        };
    }

    public class_4095<?> method_18868() { return brain; }
    public class_1309 method_6065() { return attacker; }

    // movement
    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, method_6106(), v.field_1350);
        field_6007 = true;
    }
    protected float method_6106() { return 0.42F; }
    public void method_6007() { }
    /** canWalkOnFluid: a living entity walks on no fluid by default. */
    public boolean method_26319(class_3610 state) { return false; }
    protected void method_6093() { method_18799(method_18798().method_1031(0.0, -0.04, 0.0)); }
    public boolean method_29920() { return true; }
    public boolean method_6101() { return false; }
    public boolean method_6128() { return fallFlying; }
    public boolean method_6113() { return sleeping; }
    public void method_6005(double strength, double x, double z) {
        if (strength <= 0) return;
        field_6007 = true;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        class_243 v = method_18798();
        class_243 push = new class_243(x / len * strength, 0, z / len * strength);
        method_18800(v.field_1352 / 2 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - push.field_1350);
    }

    protected void method_18865(class_4174 food) { }
    public class_3414 method_18807(class_1799 stack) { return null; }
    public class_3414 method_18869(class_1799 stack) { return null; }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        class_2487 items = new class_2487();
        for (Map.Entry<class_1304, class_1799> e : equipment.entrySet())
            if (!e.getValue().method_7960()) items.method_10566(e.getKey().name(), e.getValue().writeNbt());
        nbt.method_10566("Equipment", items);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        class_2487 items = nbt.method_10562("Equipment");
        for (class_1304 slot : class_1304.values())
            if (items.method_10545(slot.name())) equipment.put(slot, class_1799.readNbt(items.method_10562(slot.name())));
    }
    // Declared here as in the game: the mod's mixins @Shadow them on this class.
    @Override public float method_49476() { return super.method_49476(); }
    @Override public void method_5728(boolean sprinting) { super.method_5728(sprinting); }
}
