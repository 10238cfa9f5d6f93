/*
 * Holds a model part's rotation as Euler angles in degrees, a pivot point and a rescale flag, and
 * turns the angles into a JOML quaternion or a class_4590 built from the pivot and that
 * quaternion. The nested Deserializer builds instances from a JSON object with three-number
 * "euler" and "origin" arrays and an optional "rescale", dividing the origin by 16 as it reads.
 * The with-methods return a new record that keeps the other two components and shares their vector
 * objects.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;
import net.minecraft.class_4590;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public record UtilityModelRotation(Vector3f euler, Vector3f origin, boolean rescale) {
    /**
     * Zero angles and a zero pivot; UtilityModelElement's deserializer falls back to this when an
     * element has no "rotation".
     */
    public static final UtilityModelRotation DEFAULT = new UtilityModelRotation(new Vector3f(), new Vector3f(), false);

    /**
     * Works on a copy, so the caller's quaternion is left as it was. With relative true the axis
     * turns are post-multiplied (source * X * Y * Z, turning about the already rotated axes);
     * otherwise they are pre-multiplied (Z * Y * X * source, about fixed axes). For a null source
     * and a single non-zero angle, such as (90, 0, 0), both modes give the same quaternion.
     */
    public Quaternionf getRotatedQuat(@Nullable Quaternionf source, boolean relative) {
        Quaternionf rot = source == null ? new Quaternionf() : new Quaternionf(source);
        // degrees to radians
        Vector3f rad = euler().mul(0.017453292F, new Vector3f());
        if (relative) {
            rot.rotateX(rad.x()).rotateY(rad.y()).rotateZ(rad.z());
        } else {
            rot.rotateLocalX(rad.x()).rotateLocalY(rad.y()).rotateLocalZ(rad.z());
        }
        return rot;
    }

    public Quaternionf getRotatedQuat() {
        return getRotatedQuat(null, false);
    }

    /**
     * Uses the relative order, unlike the no-argument getRotatedQuat, so the two quaternions can
     * differ once two or more angles are non-zero.
     */
    public class_4590 getTransformation() {
        return new class_4590(origin, getRotatedQuat(null, true), null, null);
    }

    public UtilityModelRotation withEuler(Vector3f euler) {
        return new UtilityModelRotation(euler, origin, rescale);
    }

    public UtilityModelRotation withOrigin(Vector3f origin) {
        return new UtilityModelRotation(euler, origin, rescale);
    }

    public UtilityModelRotation withRescale(boolean rescale) {
        return new UtilityModelRotation(euler, origin, rescale);
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<UtilityModelRotation> {

        public UtilityModelRotation deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            Vector3f euler = this.deserializeVec3f(jsonObject, "euler");
            Vector3f origin = this.deserializeVec3f(jsonObject, "origin");
            // The origin is written in sixteenths: [8, 8, 8] becomes (0.5, 0.5, 0.5). The vector
            // is fresh from deserializeVec3f, so scaling it in place touches nothing else.
            origin.mul(0.0625f);

            boolean rescale = class_3518.method_15258(jsonObject, "rescale", false);

            return new UtilityModelRotation(euler, origin, rescale);
        }

        /**
         * Needs exactly three entries: [1, 2] fails with "Expected 3 euler values, found: 2". Each
         * entry is read with a label such as "euler[1]". Unlike the method of the same name in
         * UtilityModelElement, no offset is added.
         */
        private Vector3f deserializeVec3f(JsonObject object, String name) {
            JsonArray jsonArray = class_3518.method_15261(object, name);
            if (jsonArray.size() != 3) {
                throw new JsonParseException("Expected 3 " + name + " values, found: " + jsonArray.size());
            } else {
                float[] floats = new float[3];

                for (int i = 0; i < floats.length; ++i) {
                    floats[i] = class_3518.method_15269(jsonArray.get(i), name + "[" + i + "]");
                }

                return new Vector3f(floats[0], floats[1], floats[2]);
            }
        }
    }
}
