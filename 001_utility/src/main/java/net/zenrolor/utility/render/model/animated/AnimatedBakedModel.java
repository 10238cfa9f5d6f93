/*
 * Serves a posed copy of a bone tree as model quads and bakes them lazily. The constructor keeps
 * root as the rest pose. applyAnimation and applyTwoAnimations rebuild animatedRoot by walking
 * root's descendants and applying keyframe transforms from one named animation or a blend of two,
 * and resetAnimation puts root back. Each of these sets dirty, and the next method_4707 call with
 * a null face rebakes animatedRoot into the cached quad list. The remaining overrides return
 * constructor values, except method_4713, which returns false.
 */
package net.zenrolor.utility.render.model.animated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;
import net.zenrolor.utility.render.model.json.AnimationKeyframes;
import net.zenrolor.utility.render.model.json.Keyframe;
import net.zenrolor.utility.render.model.json.ModelAnimation;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class AnimatedBakedModel implements class_1087 {
    protected final UnitBone root;
    protected final Map<String, ModelAnimation> animations;
    protected final boolean usesAo;
    protected final boolean hasDepth;
    protected final boolean isSideLit;
    protected final class_1058 particleSprite;
    protected final class_809 transformation;
    protected final class_806 itemPropertyOverrides;
    /**
     * The pose currently served. It starts as root and is reassigned by the animation methods.
     */
    protected UnitBone animatedRoot;
    /**
     * Starts true so the first null-face method_4707 call bakes, and every pose change sets it
     * again.
     */
    protected boolean dirty = true;
    protected List<class_777> quads;
    protected boolean animationApplied;
    /**
     * Memo of the last single-animation request, split into whole ticks and a fraction, so
     * applyAnimation can skip a repeated identical request.
     */
    protected String lastAnimation = null;
    protected long lastTicks = 0;
    protected double lastTickDelta = 0.0;


    public AnimatedBakedModel(UnitBone root, Map<String, ModelAnimation> animations, boolean usesAo, boolean isSideLit, boolean hasDepth, class_1058 particleSprite, class_809 transformation, class_806 itemPropertyOverrides) {
        this.root = root;
        this.animations = animations;
        this.usesAo = usesAo;
        this.hasDepth = hasDepth;
        this.isSideLit = isSideLit;
        this.particleSprite = particleSprite;
        this.transformation = transformation;
        this.itemPropertyOverrides = itemPropertyOverrides;

        animatedRoot = root;
    }

    public boolean hasAnimationApplied() {
        return this.animationApplied;
    }

    public void applyAnimation(String name, double time) {
        // An unknown name falls back to the rest pose instead of failing.
        if (!this.animations.containsKey(name)) {
            resetAnimation();
            return;
        }
        // Splits time into ticks and fraction, so 12.75 becomes ticks 12 and tickDelta 0.75. A
        // matching name, ticks and fraction returns early and leaves the pose and dirty untouched.
        long ticks = (long) time;
        double tickDelta = time - (double) ticks;
        if (name.equals(this.lastAnimation) && ticks == this.lastTicks && tickDelta == this.lastTickDelta) return;
        this.lastAnimation = name;
        this.lastTicks = ticks;
        this.lastTickDelta = tickDelta;

        this.animationApplied = true;
        this.dirty = true;

        ModelAnimation animation = this.animations.get(name);


        float timecode = (float) animation.calcTimecode(time);
        // Only the root's children and their descendants are looked up in the animation. The root
        // itself is rebuilt by UnitBone.getIdentity around the transformed children and its
        // original quads.
        animatedRoot = UnitBone.getIdentity(applyAnimationOnBones(this.root.children(), animation, timecode), this.root.quads());
    }

    public void applyTwoAnimations(String firstName, String secondName, double firstTime, double secondTime, long lerpTime, Keyframe.LerpMode lerpMode) {
        // The times pick the case. A negative secondTime plays only the first animation. A
        // lerpTime of zero or less, or a secondTime past lerpTime, plays only the second. With
        // lerpTime 10, secondTime 12 shows only the second animation, while secondTime 2.5 blends
        // the two.
        if (secondTime < 0) {
            applyAnimation(firstName, firstTime);
            return;
        } else if (lerpTime <= 0 || secondTime > lerpTime) {
            applyAnimation(secondName, secondTime);
            return;
        }

        // Missing names fall back to ModelAnimation.IDENTITY, and when both are missing the rest
        // pose is restored.
        ModelAnimation firstAnimation = this.animations.getOrDefault(firstName, ModelAnimation.IDENTITY);
        ModelAnimation secondAnimation = this.animations.getOrDefault(secondName, ModelAnimation.IDENTITY);

        if (firstAnimation.equals(ModelAnimation.IDENTITY) && secondAnimation.equals(ModelAnimation.IDENTITY)) {
            resetAnimation();
            return;
        }

        // This path neither checks nor updates the last* memo, so each call rebuilds the pose.
        this.animationApplied = true;
        this.dirty = true;

        float firstTimecode = (float) firstAnimation.calcTimecode(firstTime);
        float secondTimecode = (float) secondAnimation.calcTimecode(secondTime);

        // The blend weight grows with secondTime: with lerpTime 10 and secondTime 2.5, delta is
        // 0.25. It is 0 at secondTime 0, giving the first pose, and reaches 1 when secondTime
        // equals lerpTime.
        float delta = (float) (secondTime / (double) lerpTime);

        animatedRoot = UnitBone.getIdentity(applyTwoAnimationsOnBones(this.root.children(), firstAnimation, secondAnimation, firstTimecode, secondTimecode, delta, lerpMode), this.root.quads());
    }

    public void resetAnimation() {
        this.lastAnimation = null;
        this.lastTicks = 0;
        this.lastTickDelta = 0;
        this.animationApplied = false;
        this.dirty = true;
        animatedRoot = this.root;
    }

    /**
     * Returns a new list mirroring sourceBones. A bone without keyframes in the animation keeps
     * its own transformation, but its subtree is still visited.
     */
    private static List<UnitBone> applyAnimationOnBones(List<UnitBone> sourceBones, ModelAnimation animation, float timecode) {
        List<UnitBone> targetBones = new ArrayList<>();
        for (UnitBone source : sourceBones) {
            UnitBone target = source;

            if (animation.bones().containsKey(source.name())) {
                AnimationKeyframes keyframes = animation.bones().get(source.name());
                target = target.withTransformation(
                        keyframes.getPositionFrame(timecode, animation.animationLength()),
                        keyframes.getRotationFrame(timecode, animation.animationLength()),
                        keyframes.getScaleFrame(timecode, animation.animationLength())
                );
            }

            // applies animation to subtree
            target = target.withChildren(applyAnimationOnBones(target.children(), animation, timecode));
            targetBones.add(target);
        }
        return targetBones;
    }

    /**
     * A bone animated by only one of the two animations blends against a rest transform (position
     * 0, rotation 0, scale 1) that stands in for the missing side. Bones in neither animation keep
     * their transformation, and their subtrees are still visited.
     */
    private static List<UnitBone> applyTwoAnimationsOnBones(List<UnitBone> sourceBones, ModelAnimation firstAnimation, ModelAnimation secondAnimation, float firstTimecode, float secondTimecode, float delta, Keyframe.LerpMode lerpMode) {
        List<UnitBone> targetBones = new ArrayList<>();
        for (UnitBone source : sourceBones) {
            UnitBone target = source;

            if (firstAnimation.bones().containsKey(source.name()) || secondAnimation.bones().containsKey(source.name())) {
                AnimationKeyframes firstKeyframes = firstAnimation.bones().get(source.name());
                AnimationKeyframes secondKeyframes = secondAnimation.bones().get(source.name());

                Vector3f startPos;
                Vector3f startRot;
                Vector3f startScale;

                if (firstKeyframes == null) {
                    startPos = new Vector3f(0);
                    startRot = new Vector3f(0);
                    startScale = new Vector3f(1);
                } else {
                    startPos = firstKeyframes.getPositionFrame(firstTimecode, firstAnimation.animationLength());
                    startRot = firstKeyframes.getRotationFrame(firstTimecode, firstAnimation.animationLength());
                    startScale = firstKeyframes.getScaleFrame(firstTimecode, firstAnimation.animationLength());
                }

                Vector3f endPos;
                Vector3f endRot;
                Vector3f endScale;

                if (secondKeyframes == null) {
                    endPos = new Vector3f(0);
                    endRot = new Vector3f(0);
                    endScale = new Vector3f(1);
                } else {
                    endPos = secondKeyframes.getPositionFrame(secondTimecode, secondAnimation.animationLength());
                    endRot = secondKeyframes.getRotationFrame(secondTimecode, secondAnimation.animationLength());
                    endScale = secondKeyframes.getScaleFrame(secondTimecode, secondAnimation.animationLength());
                }

                Vector3f interpolatedPos;
                Vector3f interpolatedRot;
                Vector3f interpolatedScale;

                // SMOOTH passes each start value twice and each end value twice to
                // class_3532.method_41303, per component. Any other mode lerps linearly into a
                // fresh Vector3f and leaves the keyframe vectors unchanged. For example, a linear
                // blend with start x 0, end x 4 and delta 0.25 gives 1.
                if (lerpMode.equals(Keyframe.LerpMode.SMOOTH)) {
                    interpolatedPos = new Vector3f(class_3532.method_41303(delta, startPos.x(), startPos.x(), endPos.x(), endPos.x()), class_3532.method_41303(delta, startPos.y(), startPos.y(), endPos.y(), endPos.y()), class_3532.method_41303(delta, startPos.z(), startPos.z(), endPos.z(), endPos.z()));
                    interpolatedRot = new Vector3f(class_3532.method_41303(delta, startRot.x(), startRot.x(), endRot.x(), endRot.x()), class_3532.method_41303(delta, startRot.y(), startRot.y(), endRot.y(), endRot.y()), class_3532.method_41303(delta, startRot.z(), startRot.z(), endRot.z(), endRot.z()));
                    interpolatedScale = new Vector3f(class_3532.method_41303(delta, startScale.x(), startScale.x(), endScale.x(), endScale.x()), class_3532.method_41303(delta, startScale.y(), startScale.y(), endScale.y(), endScale.y()), class_3532.method_41303(delta, startScale.z(), startScale.z(), endScale.z(), endScale.z()));
                } else {
                    interpolatedPos = startPos.lerp(endPos, delta, new Vector3f());
                    interpolatedRot = startRot.lerp(endRot, delta, new Vector3f());
                    interpolatedScale = startScale.lerp(endScale, delta, new Vector3f());
                }

                target = target.withTransformation(interpolatedPos, interpolatedRot, interpolatedScale);
            }

            // applies animation to subtree
            target = target.withChildren(applyTwoAnimationsOnBones(target.children(), firstAnimation, secondAnimation, firstTimecode, secondTimecode, delta, lerpMode));
            targetBones.add(target);
        }
        return targetBones;
    }

    @Override
    public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 face, class_5819 random) {
        // A request for a specific face gets an empty list, so all quads are served only for a
        // null face.
        if (face != null) {
            return List.of();
        }

        // Bakes only after a pose change, then returns the same cached list until the next change.
        if (this.dirty) {
            this.quads = this.animatedRoot.bake();
            this.dirty = false;
        }

        return this.quads;
    }

    @Override
    public boolean method_4708() {
        return this.usesAo;
    }

    @Override
    public boolean method_4712() {
        return this.hasDepth;
    }

    @Override
    public boolean method_24304() {
        return this.isSideLit;
    }

    @Override
    public boolean method_4713() {
        return false;
    }

    @Override
    public class_1058 method_4711() {
        return this.particleSprite;
    }

    @Override
    public class_809 method_4709() {
        return this.transformation;
    }

    @Override
    public class_806 method_4710() {
        return this.itemPropertyOverrides;
    }
}
