package net.zenrolor.utility.render.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3665;
import net.minecraft.class_4590;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * This class represents a transformation applied to a model: It is basically the data contained in a ModelBakeSettings
 * (only the part used in unbaked -> baked code) with a rotate method to apply a custom transformation over it and a
 * method to create a new one from an existing ModelBakeSettings while applying a position to the origin
 */
@Environment(EnvType.CLIENT)
public class UtilityModelTransformation implements class_3665 {
    private final class_4590 transformation;
    private final boolean uvLocked;

    /**
     * Starts from the identity transformation; uvLocked is the only setting carried over.
     */
    public static UtilityModelTransformation getIdentity(boolean uvLocked) {
        return new UtilityModelTransformation(class_4590.method_22931(), uvLocked);
    }

    /**
     * Composes the source settings' transformation with one built only from origin, through
     * multiply; uvLocked comes from the source.
     */
    public static UtilityModelTransformation buildFromOrigin(Vector3f origin, class_3665 sourceSettings) {
        return new UtilityModelTransformation(sourceSettings).multiply(new class_4590(origin, null, null, null));
    }

    public UtilityModelTransformation(class_3665 sourceSettings) {
        this(sourceSettings.method_3509(), sourceSettings.method_3512());
    }

    public UtilityModelTransformation(class_4590 transformation, boolean uvLocked) {
        this.transformation = transformation;
        this.uvLocked = uvLocked;
    }

    /**
     * Returns a new instance and leaves this one unchanged; uvLocked is always kept as is.
     */
    public UtilityModelTransformation multiply(class_4590 transformation) {
        return new UtilityModelTransformation(this.transformation.method_22933(transformation), uvLocked);
    }

    /**
     * The rotation is applied around the pivot on top of the current matrix, in a new instance;
     * this one is not modified.
     */
    public UtilityModelTransformation rotateAroundPoint(Vector3f pivot, Quaternionf rotation) {
        return new UtilityModelTransformation(new class_4590(transformation.method_22936().rotateAround(rotation, pivot.x, pivot.y, pivot.z)), uvLocked);
    }

    @Override
    public class_4590 method_3509() {
        return transformation;
    }

    @Override
    public boolean method_3512() {
        return uvLocked;
    }
}
