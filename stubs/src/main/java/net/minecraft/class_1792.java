package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.item.Item: its settings' components (the default components of
// its stacks), max count, max damage and recipe remainder.
public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    final Map<class_9331<?>, Object> components;
    private final class_1792 recipeRemainder;

    public class_1792(class_1793 settings) {
        this.components = new LinkedHashMap<>(settings.components);
        this.recipeRemainder = settings.recipeRemainder;
    }

    @Override
    public class_1792 method_8389() { return this; }

    // Replaces the default components of this item's stacks.
    public void setComponents(class_9323 components) {
        this.components.clear();
        for (class_9331<?> type : components.method_57831()) this.components.put(type, components.method_57829(type));
    }

    public boolean method_45382(class_7699 enabledFeatures) { return true; }

    // The registry entry of this item (null while it is not registered).
    public class_6880.class_6883<class_1792> method_40131() {
        return class_7923.field_41178.method_47983(this) instanceof class_6880.class_6883<class_1792> ref ? ref : null;
    }

    // position in the item registry
    public static int method_7880(class_1792 item) {
        int i = 0;
        for (class_1792 other : class_7923.field_41178) {
            if (other == item) return i;
            i++;
        }
        return -1;
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { }
    public int method_7881(class_1799 stack, class_1309 user) { return 0; }
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    public boolean method_7838(class_1799 stack) { return false; }
    public int method_7837() { return 0; }
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.method_12832();
    }

    // Stand-in for Minecraft's net.minecraft.item.Item$Settings.
    public static class class_1793 {
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        class_1792 recipeRemainder;

        public class_1793() {
            components.put(class_9334.field_50071, 64);
        }

        public class_1793 method_7889(int maxCount) { return method_57349(class_9334.field_50071, maxCount); }

        public class_1793 method_7895(int maxDamage) {
            method_57349(class_9334.field_50072, maxDamage);
            method_57349(class_9334.field_49629, 0);
            return method_7889(1);
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) { return method_57349(class_9334.field_50073, rarity); }
        public class_1793 method_19265(class_4174 food) { return method_57349(class_9334.field_50075, food); }
        public class_1793 method_24359() { return method_57349(class_9334.field_50077, class_3902.field_17274); }
        public class_1793 method_57348(class_9285 modifiers) { return method_57349(class_9334.field_49636, modifiers); }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            if (value == null) components.remove(type);
            else components.put(type, value);
            return this;
        }

        public class_9323 method_58406() { return class_1799.toComponentMap(components); }
    }
}
