package net.zenrolor.utility.render.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_3665;
import net.minecraft.class_777;
import net.minecraft.class_783;
import net.minecraft.class_787;
import net.zenrolor.utility.render.model.json.ModelMesh;
import net.zenrolor.utility.render.model.json.ModelMeshFace;
import net.zenrolor.utility.render.model.json.UtilityModelRotation;
import net.zenrolor.utility.util.QuadUtils;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector2i;
import org.joml.Vector3f;

/**
 * Bakes the faces of UtilityModelElements and ModelMeshes into quads, with their own rotation.
 * <p>
 * Positions come in sixteenths of a block. The element or mesh rotation turns them around its
 * origin, which is given relative to the centre of the block's bottom face (the same frame as
 * bones); the settings matrix then applies around the block centre, as bakeStructure expects.
 * The quad keeps the usual layout of 8 ints per vertex: position, colour, UV, then two zeroes.
 */
@Environment(EnvType.CLIENT)
public class UtilityBakedQuadFactory {

    /**
     * Bakes one face of an element spanning from..to.
     *
     * @param face          the face data (texture UVs in sixteenths, texture rotation, tint index)
     * @param side          which side of the box this face is
     * @param rotation      the element's rotation, or null for none
     * @param enableCulling false makes the quad visible from both sides
     */
    public class_777 bake(Vector3f from, Vector3f to, class_783 face, class_1058 sprite, class_2350 side, class_3665 settings, UtilityModelRotation rotation, boolean shade, boolean enableCulling) {
        Vector3f[] corners = corners(from, to, side);
        class_787 texture = face.comp_2870();
        float[] uvs = texture == null || texture.field_4235 == null ? defaultUvs(from, to, side) : texture.field_4235;
        // Texture rotation moves each UV corner along by one vertex per 90 degrees
        int shift = texture == null ? 0 : Math.floorMod(texture.field_4234 / 90, 4);
        Vector2f[] cornerUvs = {
                new Vector2f(uvs[0], uvs[1]), new Vector2f(uvs[0], uvs[3]),
                new Vector2f(uvs[2], uvs[3]), new Vector2f(uvs[2], uvs[1])
        };
        Vector2f[] vertexUvs = new Vector2f[4];
        for (int i = 0; i < 4; i++) {
            Vector2f uv = cornerUvs[(i + shift) % 4];
            vertexUvs[i] = new Vector2f(uv.x / 16f, uv.y / 16f);
        }
        return build(corners, vertexUvs, rotation, settings, sprite, face.comp_2868(), shade, enableCulling);
    }

    /**
     * Bakes one mesh face. Its vertices are taken in the order the face lists them, and its UVs
     * are in texture_size units.
     */
    public class_777 bakeMeshFace(ModelMeshFace face, ModelMesh mesh, class_1058 sprite, class_3665 settings, Vector2i textureSize) {
        Vector3f[] corners = new Vector3f[4];
        Vector2f[] vertexUvs = new Vector2f[4];
        for (int i = 0; i < 4; i++) {
            String vertex = face.vertices().get(i);
            corners[i] = new Vector3f(mesh.vertices().get(vertex));
            Vector2f uv = face.uv().get(vertex);
            vertexUvs[i] = new Vector2f(uv.x / textureSize.x, uv.y / textureSize.y);
        }
        return build(corners, vertexUvs, mesh.rotation(), settings, sprite, -1, true, mesh.enableCulling());
    }

    private static class_777 build(Vector3f[] corners, Vector2f[] uvs, UtilityModelRotation rotation, class_3665 settings, class_1058 sprite, int colorIndex, boolean shade, boolean enableCulling) {
        Matrix4f rotationMatrix = rotationMatrix(rotation);
        Matrix4f settingsMatrix = settings.method_3509().method_22936();
        Vector3f[] positions = new Vector3f[4];
        int[] vertexData = new int[32];
        for (int i = 0; i < 4; i++) {
            Vector3f pos = corners[i].mul(1 / 16f, new Vector3f());
            rotationMatrix.transformPosition(pos);
            settingsMatrix.transformPosition(pos.sub(0.5f, 0.5f, 0.5f)).add(0.5f, 0.5f, 0.5f);
            positions[i] = pos;

            int offset = i * 8;
            vertexData[offset] = Float.floatToRawIntBits(pos.x);
            vertexData[offset + 1] = Float.floatToRawIntBits(pos.y);
            vertexData[offset + 2] = Float.floatToRawIntBits(pos.z);
            vertexData[offset + 3] = -1;
            vertexData[offset + 4] = Float.floatToRawIntBits(sprite.method_4594() + (sprite.method_4577() - sprite.method_4594()) * uvs[i].x);
            vertexData[offset + 5] = Float.floatToRawIntBits(sprite.method_4593() + (sprite.method_4575() - sprite.method_4593()) * uvs[i].y);
        }
        class_2350 facing = facing(positions);
        return QuadUtils.setCullingEnabled(new class_777(vertexData, colorIndex, facing, sprite, shade), enableCulling);
    }

    /**
     * Rotation around the origin, in block units. With rescale, each rotated axis stretches the
     * two others by 1/cos(angle), so a face turned by 45 degrees still spans the whole block.
     */
    private static Matrix4f rotationMatrix(UtilityModelRotation rotation) {
        Matrix4f matrix = new Matrix4f();
        if (rotation == null) return matrix;
        Vector3f pivot = rotation.origin().add(0.5f, 0, 0.5f, new Vector3f());
        Quaternionf quat = rotation.getRotatedQuat();
        matrix.translate(pivot).rotate(quat);
        if (rotation.rescale()) {
            Vector3f rad = rotation.euler().mul(0.017453292F, new Vector3f());
            float sx = 1, sy = 1, sz = 1;
            if (rad.x != 0) { float s = 1 / Math.abs((float) Math.cos(rad.x)); sy *= s; sz *= s; }
            if (rad.y != 0) { float s = 1 / Math.abs((float) Math.cos(rad.y)); sx *= s; sz *= s; }
            if (rad.z != 0) { float s = 1 / Math.abs((float) Math.cos(rad.z)); sx *= s; sy *= s; }
            matrix.scale(sx, sy, sz);
        }
        return matrix.translate(pivot.negate(new Vector3f()));
    }

    /**
     * The direction closest to the quad's normal, taken from its first three vertices (their
     * order is counter-clockwise seen from the front).
     */
    private static class_2350 facing(Vector3f[] positions) {
        Vector3f normal = positions[1].sub(positions[0], new Vector3f()).cross(positions[2].sub(positions[0], new Vector3f()));
        class_2350 best = class_2350.field_11036;
        float bestDot = -Float.MAX_VALUE;
        for (class_2350 direction : class_2350.values()) {
            class_2382 vector = direction.method_10163();
            float dot = normal.x * vector.method_10263() + normal.y * vector.method_10264() + normal.z * vector.method_10260();
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    /**
     * The four corners of one side of the box, counter-clockwise seen from outside, starting at
     * the corner that takes the texture's top left.
     */
    private static Vector3f[] corners(Vector3f f, Vector3f t, class_2350 side) {
        return switch (side) {
            case field_11033 -> new Vector3f[]{ new Vector3f(f.x, f.y, t.z), new Vector3f(f.x, f.y, f.z), new Vector3f(t.x, f.y, f.z), new Vector3f(t.x, f.y, t.z) };
            case field_11036 -> new Vector3f[]{ new Vector3f(f.x, t.y, f.z), new Vector3f(f.x, t.y, t.z), new Vector3f(t.x, t.y, t.z), new Vector3f(t.x, t.y, f.z) };
            case field_11043 -> new Vector3f[]{ new Vector3f(t.x, t.y, f.z), new Vector3f(t.x, f.y, f.z), new Vector3f(f.x, f.y, f.z), new Vector3f(f.x, t.y, f.z) };
            case field_11035 -> new Vector3f[]{ new Vector3f(f.x, t.y, t.z), new Vector3f(f.x, f.y, t.z), new Vector3f(t.x, f.y, t.z), new Vector3f(t.x, t.y, t.z) };
            case field_11039 -> new Vector3f[]{ new Vector3f(f.x, t.y, f.z), new Vector3f(f.x, f.y, f.z), new Vector3f(f.x, f.y, t.z), new Vector3f(f.x, t.y, t.z) };
            case field_11034 -> new Vector3f[]{ new Vector3f(t.x, t.y, t.z), new Vector3f(t.x, f.y, t.z), new Vector3f(t.x, f.y, f.z), new Vector3f(t.x, t.y, f.z) };
        };
    }

    /**
     * UVs for a face that gives none: the face's own extent, as seen from outside.
     */
    private static float[] defaultUvs(Vector3f f, Vector3f t, class_2350 side) {
        return switch (side) {
            case field_11033 -> new float[]{ f.x, 16 - t.z, t.x, 16 - f.z };
            case field_11036 -> new float[]{ f.x, f.z, t.x, t.z };
            case field_11043 -> new float[]{ 16 - t.x, 16 - t.y, 16 - f.x, 16 - f.y };
            case field_11035 -> new float[]{ f.x, 16 - t.y, t.x, 16 - f.y };
            case field_11039 -> new float[]{ f.z, 16 - t.y, t.z, 16 - f.y };
            case field_11034 -> new float[]{ 16 - t.z, 16 - t.y, 16 - f.z, 16 - f.y };
        };
    }
}
