/*
 * Turns a model's bone structure into a tree of bones holding pre-built quads, lets animation code
 * derive transformed copies, and flattens the tree into one baked quad list. buildFromModel is the
 * entry point: it clears the static quad memo, then recursively builds each child bone and the
 * root's own quads from the model's elements and meshes. withTransformation and withChildren
 * return new records and leave the receiver's vectors as they were. bake walks the tree depth
 * first, composing each child's translation, rotation and scale onto its parent's matrix before
 * baking that child's quads.
 */
package net.zenrolor.utility.render.model.animated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_4590;
import net.minecraft.class_4730;
import net.minecraft.class_777;
import net.minecraft.class_785;
import net.zenrolor.utility.render.model.json.ModelBone;
import net.zenrolor.utility.render.model.json.ModelMesh;
import net.zenrolor.utility.render.model.json.ModelStructure;
import net.zenrolor.utility.render.model.json.UtilityJsonUnbakedModel;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A bone containing unbaked quads and child bones that is applied model animations and baked in one quad list
 * @param quads This element's children quads
 * @param children This element's children bones
 * @param name This element's name
 * @param pos This element's position offset, from which all of its shapes are transformed
 * @param pivot This element's pivot, around which all of its shapes are transformed
 * @param rotation This element's rotation in rad, applied after its position and around its pivot
 * @param scale This element's scale, applied after its position and around its pivot
 */
@Environment(EnvType.CLIENT)
public record UnitBone(String name, Vector3f pos, Vector3f pivot, Vector3f rotation, Vector3f scale, List<UnitBone> children, List<UnitQuad> quads)  {
    /**
     * Shared across one whole build, so a UUID listed under several bones yields the same UnitQuad
     * instances in each; only buildFromModel clears it, so it keeps the last built model's quads
     * until the next build.
     */
    private static final HashMap<UUID, List<UnitQuad>> memoizedShapes = new HashMap<>();

    public static UnitBone getIdentity(List<UnitBone> children, List<UnitQuad> quads) {
        return new UnitBone(null, new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f(1.0f), children, quads);
    }

    public static UnitBone buildFromModel(UtilityJsonUnbakedModel model, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        // Clearing first keeps quads from a previously built model from being reused under
        // matching UUIDs.
        memoizedShapes.clear();
        ModelStructure structure = model.getUtilityStructure();
        List<UnitBone> children = buildChildrenFromModelStructure(model, structure, textureGetter, uvLocked);
        List<UnitQuad> quads = buildShapesFromModelStructure(model, structure, textureGetter, uvLocked);

        return getIdentity(children, quads);
    }

    private static UnitBone buildFromModelBone(UtilityJsonUnbakedModel model, ModelBone bone, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        List<UnitBone> children = buildChildrenFromModelStructure(model, bone.children(), textureGetter, uvLocked);
        // Both lists come from the bone's nested structure, so a bone's quads are the elements and
        // meshes listed directly under it, while deeper ones belong to its child bones.
        List<UnitQuad> quads = buildShapesFromModelStructure(model, bone.children(), textureGetter, uvLocked);

        // Euler angles are converted from degrees to radians
        return new UnitBone(bone.name(), new Vector3f(), new Vector3f(bone.rotation().origin()), bone.rotation().euler().mul(0.017453292f, new Vector3f()), new Vector3f(1.0f), children, quads);
    }

    private static List<UnitBone> buildChildrenFromModelStructure(UtilityJsonUnbakedModel model, ModelStructure structure, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        List<UnitBone> children = new ArrayList<>();
        for (ModelBone child : structure.bones()) {
            children.add(buildFromModelBone(model, child, textureGetter, uvLocked));
        }

        return children;
    }

    private static List<UnitQuad> buildShapesFromModelStructure(UtilityJsonUnbakedModel model, ModelStructure structure, Function<class_4730, class_1058> textureGetter, boolean uvLocked) {
        HashMap<UUID, class_785> modelElements = model.getUtilityElements();
        HashMap<UUID, ModelMesh> modelMeshes = model.getUtilityMeshes();
        List<UnitQuad> quads = new ArrayList<>();

        // UUIDs with no matching element or mesh are skipped without error, and element quads
        // always precede mesh quads in the returned list.
        for (UUID uuid : structure.elements()) {
            if (modelElements.containsKey(uuid)) {
                List<UnitQuad> element;
                if (!memoizedShapes.containsKey(uuid)) {
                    element = UnitQuad.buildFromElement(model, modelElements.get(uuid), textureGetter, uvLocked);
                    memoizedShapes.put(uuid, element);
                } else element = memoizedShapes.get(uuid);
                quads.addAll(element);
            }

        }

        for (UUID uuid : structure.meshes()) {
            if (modelMeshes.containsKey(uuid)) {
                List<UnitQuad> meshQuads;
                if (!memoizedShapes.containsKey(uuid)) {
                    meshQuads = UnitQuad.buildFromMesh(model, modelMeshes.get(uuid), textureGetter, uvLocked);
                    memoizedShapes.put(uuid, meshQuads);
                } else meshQuads = memoizedShapes.get(uuid);
                quads.addAll(meshQuads);
            }
        }

        return quads;
    }

    /**
     * Position and rotation are added and scale multiplied per component, e.g. scale (1,1,1) with
     * a frame of (2,1,1) gives (2,1,1), and rotation (0.5,0,0) plus (0.25,0,0) gives (0.75,0,0);
     * pivot, children and quads carry over.
     */
    public UnitBone withTransformation(Vector3f pos, Vector3f rotation, Vector3f scale) {
        return new UnitBone(name, this.pos.add(pos, new Vector3f()), pivot, this.rotation.add(rotation, new Vector3f()), this.scale.mul(scale, new Vector3f()), children, quads);
    }

    public UnitBone withChildren(List<UnitBone> unitBones) {
        return new UnitBone(name, pos, pivot, rotation, scale, unitBones, quads);
    }

    /**
     * Starting from the identity means the root's own pos, rotation and scale are never applied; a
     * bone's own values only take effect through its parent's loop.
     */
    public List<class_777> bake() {
        return bake(class_4590.method_22931());
    }

    public List<class_777> bake(class_4590 transformation) {
        List<class_777> quads = new ArrayList<>();
        for (UnitQuad quad : this.quads) {
            quads.add(quad.bake(transformation));
        }

        for (UnitBone bone : children) {
            // Each child's matrix appends translate, rotate, then scale, so a child point is
            // scaled first, then rotated, then moved by pos, with the parent's transform applied
            // last.
            Matrix4f childMatrix = transformation.method_22936();
            childMatrix.translate(bone.pos);
            // rotateLocal premultiplies, so the angles act about fixed axes in X, then Y, then Z
            // order.
            Quaternionf quat = new Quaternionf().rotateLocalX(bone.rotation.x).rotateLocalY(bone.rotation.y).rotateLocalZ(bone.rotation.z);
            // Rotation and scale share the pivot shifted up by 0.5, e.g. pivot (0,0,0) rotates and
            // scales around (0,0.5,0).
            childMatrix.rotateAround(quat, bone.pivot.x, bone.pivot.y + 0.5f, bone.pivot.z);
            childMatrix.scaleAround(bone.scale.x, bone.scale.y, bone.scale.z, bone.pivot.x, bone.pivot.y + 0.5f, bone.pivot.z);

            quads.addAll(bone.bake(new class_4590(childMatrix)));
        }

        return quads;
    }
}
