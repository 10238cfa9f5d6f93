/*
 * Keeps one quad as four positions with their raw UV words, plus its colour index, face, sprite,
 * shade flag and culling flag, so it can be baked again under any transformation. Quads come
 * either from a JSON element or from a mesh. Both paths bake each face with
 * UtilityModelTransformation.getIdentity and unpack the result through buildFromBakedQuad. bake
 * reverses that unpacking, transforming only the positions.
 */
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
import net.zenrolor.utility.util.QuadUtils;

import org.joml.Vector2i;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public record UnitQuad(Vector3f p1, Vector2i uv1, Vector3f p2, Vector2i uv2, Vector3f p3, Vector2i uv3, Vector3f p4, Vector2i uv4, int colorIndex, class_2350 face, class_1058 sprite, boolean shade,
                       boolean enableCulling) {
    /**
     * Yields one quad per entry of the element's face map, in that map's key order. Faces for
     * which createQuad returns null add nothing, so the list can be shorter than the map, or
     * empty.
     */
    public static List<UnitQuad> buildFromElement(UtilityJsonUnbakedModel model, class_785 element, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        List<UnitQuad> quads = new ArrayList<>();
        for (class_2350 direction : element.field_4230.keySet()) {
            class_783 modelElementFace = element.field_4230.get(direction);
            class_1058 sprite = textureGetter.apply(model.method_24077(modelElementFace.comp_2869()));
            class_777 bakedQuad = UtilityJsonUnbakedModel.
                    createQuad(element, modelElementFace, sprite, direction, UtilityModelTransformation.getIdentity(uvLocked));
            if (bakedQuad != null)
                quads.add(buildFromBakedQuad(bakedQuad));
        }
        return quads;
    }

    /**
     * Yields one quad per mesh face, and each face resolves its own texture. The model's texture
     * size is read once and passed to every createQuad call.
     */
    public static List<UnitQuad> buildFromMesh(UtilityJsonUnbakedModel model, ModelMesh mesh, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        List<UnitQuad> quads = new ArrayList<>();
        Vector2i textureSize = model.getTextureSize();
        for (ModelMeshFace face : mesh.faces().values()) {
            class_777 bakedQuad = UtilityJsonUnbakedModel.createQuad(face, mesh,
                    textureGetter.apply(model.method_24077(face.textureId())), UtilityModelTransformation.getIdentity(uvLocked), textureSize);
            quads.add(buildFromBakedQuad(bakedQuad));
        }
        return quads;
    }

    public static UnitQuad buildFromBakedQuad(class_777 bakedQuad) {
        // Each vertex takes 8 ints: the position at offsets 0–2 and the UV at 4–5. Vertex n starts
        // at 8n, so the fourth vertex reads 24–26 and 28–29. Slots 3, 6 and 7 are not kept.
        int[] vertexData = bakedQuad.method_3357();
        // Position is stored as float bits; UVs are kept as their raw bits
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
                bakedQuad.method_24874(),
                QuadUtils.isCullingEnabled(bakedQuad)
        );
    }

    public class_777 bake(class_4590 transformation) {
        // Positions are shifted so that (0.5, 0, 0.5) is the origin, transformed, then shifted
        // back, so the matrix pivots about that point. For example, if the matrix turns 180° about
        // y, p1 = (1, 0, 1) becomes (0.5, 0, 0.5), then (-0.5, 0, -0.5), and ends at (0, 0, 0).
        Vector3f offset = new Vector3f(0.5f, 0, 0.5f);
        // sub with a new destination vector leaves the record's own p1–p4 unchanged, so the same
        // UnitQuad can be baked many times.
        Vector3f transformedP1 = transformation.method_22936().transformPosition(p1.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP2 = transformation.method_22936().transformPosition(p2.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP3 = transformation.method_22936().transformPosition(p3.sub(offset, new Vector3f())).add(offset);
        Vector3f transformedP4 = transformation.method_22936().transformPosition(p4.sub(offset, new Vector3f())).add(offset);

        // The layout follows the unpacked one: 8 ints per vertex, -1 in slot 3, the stored UV
        // words unchanged, and zeros in slots 6 and 7. The UVs are not transformed, so the texture
        // mapping moves with the geometry.
        int[] vertexData = {
                Float.floatToRawIntBits(transformedP1.x), Float.floatToRawIntBits(transformedP1.y), Float.floatToRawIntBits(transformedP1.z), -1, uv1.x, uv1.y, 0, 0,
                Float.floatToRawIntBits(transformedP2.x), Float.floatToRawIntBits(transformedP2.y), Float.floatToRawIntBits(transformedP2.z), -1, uv2.x, uv2.y, 0, 0,
                Float.floatToRawIntBits(transformedP3.x), Float.floatToRawIntBits(transformedP3.y), Float.floatToRawIntBits(transformedP3.z), -1, uv3.x, uv3.y, 0, 0,
                Float.floatToRawIntBits(transformedP4.x), Float.floatToRawIntBits(transformedP4.y), Float.floatToRawIntBits(transformedP4.z), -1, uv4.x, uv4.y, 0, 0
        };
        // The class_777 constructor call does not carry the culling flag, so it is set afterwards
        // through QuadUtils.
        return QuadUtils.setCullingEnabled(new class_777(vertexData, colorIndex, face, sprite, shade), enableCulling);
    }
}
