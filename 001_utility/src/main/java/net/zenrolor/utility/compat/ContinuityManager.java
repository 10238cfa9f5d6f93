/*
 * Gives back the model inside any Continuity emissive wrappers.
 */
package net.zenrolor.utility.compat;

import me.pepperbell.continuity.client.model.EmissiveBakedModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;

@Environment(EnvType.CLIENT)
public class ContinuityManager {
    /**
     * Recursion peels nested EmissiveBakedModel layers until some other model remains; null falls
     * through unchanged because instanceof is false for null.
     */
    public static class_1087 ensureUnwrapped(class_1087 model) {
        if (model instanceof EmissiveBakedModel) {
            return ensureUnwrapped(((EmissiveBakedModel)model).getWrappedModel());
        }
        return model;
    }
}
