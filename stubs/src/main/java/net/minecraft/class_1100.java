package net.minecraft;

import java.util.function.Function;

// Stand-in for Minecraft's net.minecraft.client.render.model.UnbakedModel.
public interface class_1100 {
    // Links this model to its parents, looked up by id.
    default void method_45785(Function<class_2960, class_1100> modelLoader) {
    }

    class_1087 method_4753(class_7775 baker, Function<class_4730, class_1058> textureGetter, class_3665 rotationContainer);
}
