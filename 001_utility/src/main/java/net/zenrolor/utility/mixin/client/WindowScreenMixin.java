/*
 * The outer mixin on class_310 asks WindowTitleManager to reapply the window title after every
 * setScreen call. Six nested mixins on class_329 each bracket one HUD element (armor, crosshair,
 * health, hotbar, hunger, XP bar) in a HudRenderUtil transform. Each one calls pushAndTransform
 * just before its element draws, keeps the returned token in a field, and hands that token to pop
 * right after drawing, on the same class_332. Mixin merges these fields into class_329, so each
 * token lives on the HUD instance and links the before and after hook of one element.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.util.WindowTitleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class WindowScreenMixin {

    // Ensures title re-applies on world join/leave (setScreen(null)) or GUI changes
    @Inject(method = "setScreen", at = @At("TAIL"))
    private void utility$onScreenChanged(class_437 screen, CallbackInfo ci) {
        // Only flags WindowTitleManager; nothing here changes the window title directly.
        WindowTitleManager.requestReapply();
    }


    /**
     * Armor
     * Wraps the renderArmor(ctx) call inside renderStatusBars()
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Armor {
        // --- cached tokens / state (local to nested class) ---
        private HudRenderUtil.TransformToken utility$armorToken;

        /**
         * An INVOKE injection runs just before the renderArmor call inside renderStatusBars, not
         * at the start of renderStatusBars. Only the armor row is drawn inside the transform.
         */
        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderArmor(Lnet/minecraft/client/gui/DrawContext;)V")
        )
        private void utility$armor$before(class_332 ctx, CallbackInfo ci) {
            // The token is stored so the AFTER hook, which runs later in the same renderStatusBars
            // call, pops exactly this push. The pair 182, 10 matches the one hunger passes.
            utility$armorToken = HudRenderUtil.pushAndTransform(ctx, "armor", 182, 10);
        }

        /**
         * shift AFTER places this hook just past the renderArmor call, so the pop happens before
         * renderStatusBars draws its next element.
         */
        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderArmor(Lnet/minecraft/client/gui/DrawContext;)V", shift = At.Shift.AFTER)
        )
        private void utility$armor$after(class_332 ctx, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, utility$armorToken);
            // Cleared after popping so the field holds a token only between the two hooks.
            utility$armorToken = null;
        }
    }

    /**
     * Crosshair
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Crosshair {
        /**
         * Set at HEAD and read at RETURN of renderCrosshair. Each render overwrites it.
         */
        private HudRenderUtil.TransformToken token;

        @Inject(method = "renderCrosshair", at = @At("HEAD"))
        private void utility$crosshair$before(class_332 ctx, CallbackInfo ci) {
            token = HudRenderUtil.pushAndTransform(ctx, "crosshair", 15, 15);
        }

        /**
         * RETURN hooks run before every return in renderCrosshair, so an early exit still pops the
         * token pushed at HEAD.
         */
        @Inject(method = "renderCrosshair", at = @At("RETURN"))
        private void utility$crosshair$after(class_332 ctx, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, token);
        }
    }

    /**
     * Health (hearts)
     * Wraps the renderHealthBar(ctx) call inside renderStatusBars()
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Health {
        private HudRenderUtil.TransformToken utility$healthToken;

        /**
         * Same bracket as armor but around the renderHealthBar call only, with 182, 20 passed
         * instead of 182, 10.
         */
        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderHealthBar(Lnet/minecraft/client/gui/DrawContext;)V")
        )
        private void utility$health$before(class_332 ctx, CallbackInfo ci) {
            utility$healthToken = HudRenderUtil.pushAndTransform(ctx, "health", 182, 20);
        }

        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderHealthBar(Lnet/minecraft/client/gui/DrawContext;)V", shift = At.Shift.AFTER)
        )
        private void utility$health$after(class_332 ctx, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, utility$healthToken);
            utility$healthToken = null;
        }
    }

    /**
     * Hotbar
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Hotbar {
        private HudRenderUtil.TransformToken token;

        /**
         * The tickDelta parameter is needed only to match renderHotbar's signature. HEAD and
         * RETURN put the whole method body inside the transform.
         */
        @Inject(method = "renderHotbar", at = @At("HEAD"))
        private void utility$hotbar$before(class_332 ctx, float tickDelta, CallbackInfo ci) {
            token = HudRenderUtil.pushAndTransform(ctx, "hotbar", 182, 22);
        }

        @Inject(method = "renderHotbar", at = @At("RETURN"))
        private void utility$hotbar$after(class_332 ctx, float tickDelta, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, token);
        }
    }

    /**
     * Hunger (food bar)
     * Also inside renderStatusBars(), around the renderFood(ctx) call
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Hunger {
        private HudRenderUtil.TransformToken utility$hungerToken;

        /**
         * Targets the renderFood call within renderStatusBars, passing the same 182, 10 pair as
         * armor.
         */
        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderFood(Lnet/minecraft/client/gui/DrawContext;)V")
        )
        private void utility$hunger$before(class_332 ctx, CallbackInfo ci) {
            utility$hungerToken = HudRenderUtil.pushAndTransform(ctx, "hunger", 182, 10);
        }

        @Inject(
                method = "renderStatusBars",
                at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderFood(Lnet/minecraft/client/gui/DrawContext;)V", shift = At.Shift.AFTER)
        )
        private void utility$hunger$after(class_332 ctx, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, utility$hungerToken);
            utility$hungerToken = null;
        }
    }

    /**
     * XP bar
     * Wraps the body of renderExperienceBar(ctx, x).
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_329.class)
    public abstract static class InGameHudMixin_Xp {
        private HudRenderUtil.TransformToken utility$xpToken;

        /**
         * The int x parameter mirrors renderExperienceBar's signature and is not passed on. The
         * transform covers the method from HEAD to every return.
         */
        @Inject(method = "renderExperienceBar", at = @At("HEAD"))
        private void utility$xp$before(class_332 ctx, int x, CallbackInfo ci) {
            utility$xpToken = HudRenderUtil.pushAndTransform(ctx, "xpBar", 182, 5);
        }

        @Inject(method = "renderExperienceBar", at = @At("RETURN"))
        private void utility$xp$after(class_332 ctx, int x, CallbackInfo ci) {
            HudRenderUtil.pop(ctx, utility$xpToken);
            utility$xpToken = null;
        }
    }
}
