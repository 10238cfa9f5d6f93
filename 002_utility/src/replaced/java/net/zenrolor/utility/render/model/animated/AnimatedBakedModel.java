/*
 * Holds an unanimated bone tree and a derived animated copy, and hands out quads baked from the
 * copy. applyAnimation rebuilds the copy from keyframes at a given time and resetAnimation
 * restores the original; both only mark the cached quad list dirty, and method_4707 rebakes it on
 * the next request. A repeated call with the same animation name and time is skipped, so the
 * rebake happens only when the pose changes.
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
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;
import net.zenrolor.utility.render.model.json.AnimationKeyframes;
import net.zenrolor.utility.render.model.json.ModelAnimation;

import org.jetbrains.annotations.Nullable;

/**
 * A baked model that can apply model animations to itself. That being said: The animation is not a real one and the
 * model is actually > completely < rebaked each time an animation change happens.<br><br>
 * Therefore, if you have no intention of animating your model whatsoever, use something without a unitBone for
 * performance's sake.
 */
@Environment(EnvType.CLIENT)
public class AnimatedBakedModel implements class_1087 {
    protected final UnitBone root;
    protected final Map<String, ModelAnimation> animations;
    protected final boolean usesAo, hasDepth, isSideLit;
    protected final class_1058 particleSprite;
    protected final class_809 transformation;
    protected final class_806 itemPropertyOverrides;
    /**
     * Tree to bake: root itself until an animation is applied, otherwise a rebuilt copy; root is
     * never modified.
     */
    protected UnitBone animatedRoot;
    /**
     * Starts true so the first quad request bakes; only an apply or a reset sets it again.
     */
    protected boolean dirty = true;
    protected List<class_777> quads;
    protected boolean animationApplied;
    /**
     * These three form the key applyAnimation compares against to skip repeats.
     */
    protected String lastAnimation = null;
    protected long lastTicks = 0;
    protected double lastTickDelta = 0;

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
        return animationApplied;
    }

    public void applyAnimation(String name, double time) {
        // An unknown name returns without touching any state, so the previously applied pose
        // stays.
        if (!animations.containsKey(name))
            return;

        // Split the time into whole ticks and tick delta
        long ticks = (long) time;
        // The cast truncates toward zero, e.g. 12.75 gives ticks 12 and delta 0.75, and -1.25
        // gives -1 and -0.25.
        double tickDelta = time - ticks;

        // If we already applied this animation for this time, there is no reason to redo it
        if (name.equals(lastAnimation) && ticks == lastTicks && tickDelta == lastTickDelta)
            return;

        // Managing metadata
        lastAnimation = name;
        lastTicks = ticks;
        lastTickDelta = tickDelta;
        animationApplied = true;
        dirty = true;

        // The actually applied logic
        ModelAnimation animation = animations.get(name);
        float timecode = (float)animation.calcTimecode(time);
        // Only the root's children are animated; the root keeps its quads and neutral transform,
        // and every bone below is rebuilt from the untouched root.
        animatedRoot = UnitBone.getIdentity(applyAnimationOnBones(root.children(), animation, timecode), root.quads());
    }

    public void resetAnimation() {
        lastAnimation = null;
        lastTicks = 0;
        lastTickDelta = 0;
        animationApplied = false;
        dirty = true;
        // With lastAnimation null, the next applyAnimation call always rebuilds, even for the
        // previous name and time.
        animatedRoot = root;
    }

    private static List<UnitBone> applyAnimationOnBones(List<UnitBone> sourceBones, ModelAnimation animation, float timecode) {
        List<UnitBone> targetBones = new ArrayList<>();
        for (UnitBone source : sourceBones) {
            var target = source;
            if (animation.bones().containsKey(source.name())) {
                AnimationKeyframes keyframes = animation.bones().get(source.name());
                target = target.withTransformation(
                        keyframes.getPositionFrame(timecode, animation.animationLength()),
                        keyframes.getRotationFrame(timecode, animation.animationLength()),
                        keyframes.getScaleFrame(timecode, animation.animationLength())
                );
            }
            // Every bone is copied with a fresh children list, matched or not, so keyframes also
            // reach bones nested under unanimated ones.
            targetBones.add(target.withChildren(applyAnimationOnBones(target.children(), animation, timecode)));
        }

        return targetBones;
    }

    @Override
    public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 face, class_5819 random) {
        // All quads go out under a null face, so per-face requests get none; state and random are
        // unused.
        if (face != null)
            return List.of();

        if (dirty) {
            // The same list instance is returned until an apply or reset marks it dirty.
            quads = animatedRoot.bake();
            dirty = false;
        }

        return quads;
    }

    public boolean method_4708() {
        return usesAo;
    }

    public boolean method_4712() {
        return hasDepth;
    }

    public boolean method_24304() {
        return isSideLit;
    }

    public boolean method_4713() {
        return false;
    }

    public class_1058 method_4711() {
        return particleSprite;
    }

    public class_809 method_4709() {
        return transformation;
    }

    public class_806 method_4710() {
        return itemPropertyOverrides;
    }
}
