package net.zenrolor.utility.render.model.animated;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_4590;
import net.minecraft.class_4730;
import net.minecraft.class_777;
import net.minecraft.class_783;
import net.minecraft.class_785;
import net.zenrolor.utility.render.model.UtilityModelTransformation;
import net.zenrolor.utility.render.model.json.ModelMesh;
import net.zenrolor.utility.render.model.json.ModelMeshFace;
import net.zenrolor.utility.render.model.json.UtilityJsonUnbakedModel;

import org.joml.Vector2i;
import org.joml.Vector3f;

/**
 * A quad in 3d space, made out of 4 points and their uv coordinates, and its properties like texture, color and flags used for lighting
 * @param p1 The first point of the quad
 * @param uv1 The uv of the first point of the quad
 * @param p2 The second point of the quad
 * @param uv2 The uv of the second point of the quad
 * @param p3 The third point of the quad
 * @param uv3 The uv of the third point of the quad
 * @param p4 The fourth point of the quad
 * @param uv4 The uv of the fourth point of the quad
 * @param colorIndex This quad's color index
 * @param face This quad's Direction
 * @param sprite This quad's sprite
 * @param shade If a shade has to be applied to this quad
 */
@Environment(EnvType.CLIENT)
public record UnitQuad(Vector3f p1, Vector2i uv1, Vector3f p2, Vector2i uv2, Vector3f p3, Vector2i uv3, Vector3f p4, Vector2i uv4, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
    /**
     * One quad for each face present on the element; faces for which createQuad returns null are
     * dropped.
     */
    public static List<UnitQuad> buildFromElement(UtilityJsonUnbakedModel model, class_785 element, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        List<UnitQuad> quads = new ArrayList<>();

        for (class_2350 direction : element.field_4230.keySet()) {
            class_783 modelElementFace = element.field_4230.get(direction);
            class_1058 sprite = textureGetter.apply(model.method_24077(modelElementFace.comp_2869()));
            class_777 bakedQuad = UtilityJsonUnbakedModel.createQuad(element, modelElementFace, sprite, direction, UtilityModelTransformation.getIdentity(uvLocked));
            if (bakedQuad != null)
                quads.add(buildFromBakedQuad(bakedQuad));
        }

        return quads;
    }

    public static List<UnitQuad> buildFromMesh(UtilityJsonUnbakedModel model, ModelMesh mesh, Function<class_4730, class_1058> textureGetter, boolean uvLocked){
        List<UnitQuad> quads = new ArrayList<>();
        Vector2i textureSize = model.getTextureSize();

        // One quad for each mesh face, in the order of the faces map.
        for (ModelMeshFace face : mesh.faces().values()) {
            class_777 bakedQuad = UtilityJsonUnbakedModel.createQuad(face, mesh, textureGetter.apply(model.method_24077(face.textureId())), UtilityModelTransformation.getIdentity(uvLocked), textureSize);
            quads.add(buildFromBakedQuad(bakedQuad));
        }

        return quads;
    }

    /**
     * Reads 8 ints per vertex: position at 0 to 2, UV at 4 and 5. Positions are decoded to floats.
     * UV ints are copied without decoding, so bake writes them back bit for bit.
     */
    public static UnitQuad buildFromBakedQuad(class_777 bakedQuad) {
        int[] vertexData = bakedQuad.method_3357();
        return new UnitQuad(
                new Vector3f(Float.intBitsToFloat(vertexData[0]), Float.intBitsToFloat(vertexData[1]), Float.intBitsToFloat(vertexData[2])),
                new Vector2i(vertexData[4], vertexData[5]),
                new Vector3f(Float.intBitsToFloat(vertexData[8]), Float.intBitsToFloat(vertexData[9]), Float.intBitsToFloat(vertexData[10])),
                new Vector2i(vertexData[12], vertexData[13]),
                new Vector3f(Float.intBitsToFloat(vertexData[16]), Float.intBitsToFloat(vertexData[17]), Float.intBitsToFloat(vertexData[18])),
                new Vector2i(vertexData[20], vertexData[21]),
                new Vector3f(Float.intBitsToFloat(vertexData[24]), Float.intBitsToFloat(vertexData[25]), Float.intBitsToFloat(vertexData[26])),
                new Vector2i(vertexData[28], vertexData[29]),
                bakedQuad.method_3359(),
                bakedQuad.method_3358(),
                bakedQuad.method_35788(),
                bakedQuad.method_24874()
        );
    }

    /**
     * The transformation acts around (0.5, 0, 0.5): points are shifted there, transformed and
     * shifted back. For example, a 90° turn about Y maps (1, 0, 0.5) to (0.5, 0, 0).
     */
    public class_777 bake(class_4590 transformation) {
        Vector3f offset = new Vector3f(0.5f, 0.0f, 0.5f);
        // Each point is copied before the shift, so the record's own vectors are never modified.
        Vector3f transformedP1 = transformation.method_22936().transformPosition(p1.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP2 = transformation.method_22936().transformPosition(p2.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP3 = transformation.method_22936().transformPosition(p3.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP4 = transformation.method_22936().transformPosition(p4.sub(offset, new Vector3f())).add(offset);

        // Same 8-int layout that buildFromBakedQuad reads. Slot 3 is always -1 and slots 6 and 7
        // are always 0, so any values the source quad had there are lost.
        int[] vertexData = new int[]{
                Float.floatToRawIntBits(transformedP1.x),
                Float.floatToRawIntBits(transformedP1.y),
                Float.floatToRawIntBits(transformedP1.z),
                -1,
                uv1.x,
                uv1.y,
                0,
                0,
                Float.floatToRawIntBits(transformedP2.x),
                Float.floatToRawIntBits(transformedP2.y),
                Float.floatToRawIntBits(transformedP2.z),
                -1,
                uv2.x,
                uv2.y,
                0,
                0,
                Float.floatToRawIntBits(transformedP3.x),
                Float.floatToRawIntBits(transformedP3.y),
                Float.floatToRawIntBits(transformedP3.z),
                -1,
                uv3.x,
                uv3.y,
                0,
                0,
                Float.floatToRawIntBits(transformedP4.x),
                Float.floatToRawIntBits(transformedP4.y),
                Float.floatToRawIntBits(transformedP4.z),
                -1,
                uv4.x,
                uv4.y,
                0,
                0
        };

        // colorIndex, face, sprite and shade pass through unchanged. face is not recomputed, so a
        // rotated quad keeps its original direction.
        return new class_777(vertexData, colorIndex, face, sprite, shade);
    }
}
