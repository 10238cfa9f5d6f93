package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelOverrideList: each override with its baked model.
public class class_806 {
    public static final class_806 field_4292 = new class_806();

    private final List<class_799> overrides;
    private final List<class_1087> models;

    protected class_806() {
        this.overrides = List.of();
        this.models = List.of();
    }

    public class_806(class_7775 baker, class_793 parent, List<class_799> overrides) {
        this.overrides = List.copyOf(overrides);
        this.models = new ArrayList<>();
        for (class_799 override : overrides) {
            models.add(method_33695(baker, parent, override));
        }
    }

    // An override naming its own parent model bakes to null (it would loop).
    private class_1087 method_33695(class_7775 baker, class_793 parent, class_799 override) {
        class_1100 model = baker.method_45872(override.method_3472());
        if (model == parent) return null;
        return baker.method_45873(override.method_3472(), class_1086.field_5350);
    }
}
