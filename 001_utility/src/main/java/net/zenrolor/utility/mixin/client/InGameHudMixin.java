/*
 * Hooks the in-game HUD renderer so that HUD elements can be hidden and their textures replaced.
 * Each targeted render method gets a HEAD inject that cancels the whole method when the matching
 * flag on UtilityClient.hudHider is set. It also gets argument and field-read modifiers that route
 * every texture identifier through HudTextureOverrides, keyed by an element name and a part name.
 * The XP hooks also read HudState entries "xpBar" and "xpValue" to choose between the bar, only
 * the level number, or nothing. Every texture-swapping hook declares require = 0, so a target that
 * is absent leaves that hook unused instead of failing the mixin.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_1316;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_6862;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.zenrolor.utility.TextBoxHandler;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;
import net.zenrolor.utility.mixin.client.accessor.InGameHudInvoker;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-only; the class is abstract because it declares the abstract shadow method_1756, whose
 * body comes from the target class once the mixin is applied.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {
    /**
     * Shadow of the target's own final class_310 field. The overlay hook passes it to
     * TextBoxHandler, and both XP hooks read field_1724 and method_60646 from it.
     */
    @Shadow
    @Final
    private class_310 field_2035;

/**
 * Stub bound to the target's method_1756; its result is handed to TextBoxHandler.displayText as
 * the fourth argument.
 */
@Shadow
public abstract class_327 method_1756();

    /**
     * Runs at HEAD and never cancels, so TextBoxHandler draws before the vanilla overlay-message
     * body on every call, using the same draw context and tick counter.
     */
    @Inject(method = "renderOverlayMessage", at = @At("HEAD"))
    private void utility$renderOverlayMessage(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
            TextBoxHandler.displayText(field_2035, context, tickCounter, method_1756());
        }
    /**
     * The explicit "tick()V" descriptor selects the no-argument tick method. TextBoxHandler.tick
     * therefore advances once per HUD tick, ahead of the vanilla tick body.
     */
    @Inject(method = "tick()V", at = @At("HEAD"))
    private void utility$tick(CallbackInfo ci) {
        TextBoxHandler.tick();
    }
// --- Respect your HudHider's bubblesHidden flag ---
@Redirect(
        method = "renderStatusBars",
        at = @At(
                value = "INVOKE",
                target = "Lnet/minecraft/entity/player/PlayerEntity;isSubmergedIn(Lnet/minecraft/registry/tag/TagKey;)Z"
        )
)
private boolean utility$redirectIsSubmerged(class_1657 playerEntity, class_6862<?> tagKey) {
    // If bubbles are hidden, force “not submerged”; otherwise test for water.
    if (UtilityClient.hudHider.bubblesHidden) return false;
    // Replaces every isSubmergedIn call in renderStatusBars. The incoming tagKey is not consulted;
    // the query always uses class_3486.field_15517.
    return playerEntity.method_5777(class_3486.field_15517);
}

/**
 * Works as a pair with the submerged redirect above: both read bubblesHidden, so the two values
 * the call sites see change together on the same frame.
 */
@Redirect(
        method = "renderStatusBars",
        at = @At(
                value = "INVOKE",
                target = "Lnet/minecraft/entity/player/PlayerEntity;getMaxAir()I"
        )
)
private int utility$redirectGetMaxAir(class_1657 playerEntity) {
    // If bubbles are hidden, force zero air; otherwise real max air.
    if (UtilityClient.hudHider.bubblesHidden) return 0;
    // Replaces each getMaxAir call in renderStatusBars. Returning 0 applies only while bubbles are
    // hidden; otherwise the real method_5748 value passes through unchanged.
    return playerEntity.method_5748();
}

// --- Optional cosmetic remap for bubbles (kept behind require=0 so no crashes) ---
    @ModifyArg(
    method = "renderStatusBars",
    at = @At(value = "INVOKE",
        target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
    index = 1
    , require = 0
)
private class_2960 utility$swapBubblesTexture(class_2960 original) {
    // Index 1 is the Identifier parameter of setShaderTexture(int, Identifier). Every texture
    // bound through that call inside renderStatusBars is mapped under element "bubbles", part
    // "bubble", whichever status bar it belongs to.
    return HudTextureOverrides.get("bubbles", "bubble", original);
}

/**
 * Same mapping for the drawGuiTexture overload, whose Identifier is argument index 0.
 */
@ModifyArg(
method = "renderStatusBars",
at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
index = 0,
require = 0
)
private class_2960 utility$swapBubblesTexture_guiTex(class_2960 original) {
    // The vanilla identifier goes to HudTextureOverrides.get as its third argument, alongside the
    // element and part keys.
    return HudTextureOverrides.get("bubbles", "bubble", original);
}


    // ---------- Armor ----------
    @Inject(method = "renderArmor", at = @At("HEAD"), cancellable = true)
    private static void utility$onRenderArmor(
            class_332 context, class_1657 player,
            int i, int j, int k, int x,
            CallbackInfo ci
    ) {
        // Static because the handler must match the static target method. Cancelling at HEAD skips
        // the whole renderArmor body, so none of the armor texture hooks below run on that call.
        if (UtilityClient.hudHider.armorHidden) ci.cancel();
    }
    // Remap the texture bound through RenderSystem.setShaderTexture
    @ModifyArg(
            method = "renderArmor",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"
            ),
            index = 1,
            require = 0
    )
    private static class_2960 utility$swapArmorTexture_legacy(class_2960 original) {
        // Maps any texture bound through setShaderTexture inside renderArmor to element "armor",
        // part "icon".
        return HudTextureOverrides.get("armor", "icon", original);
    }




    // Remap the armor-bar *_EMPTY/_HALF/_FULL constants. Keep require=0:
@ModifyExpressionValue(
        method = "renderArmor",
        at = @At(value = "FIELD",
                target = "Lnet/minecraft/client/gui/hud/InGameHud;ARMOR_EMPTY_TEXTURE:Lnet/minecraft/util/Identifier;",
                remap = true),
        require = 0
)
private static class_2960 utility$swapArmorEmpty(class_2960 original) {
    // Rewrites each read of the ARMOR_EMPTY_TEXTURE constant inside renderArmor. Empty, half and
    // full all map to the same "icon" part, so one override replaces all three armor states.
    return HudTextureOverrides.get("armor", "icon", original);
}

    /**
     * Half-armor constant; same "icon" key as the empty and full states.
     */
    @ModifyExpressionValue(
            method = "renderArmor",
            at = @At(value = "FIELD",
                    target = "Lnet/minecraft/client/gui/hud/InGameHud;ARMOR_HALF_TEXTURE:Lnet/minecraft/util/Identifier;",
                    remap = true),
            require = 0
    )
    private static class_2960 utility$swapArmorHalf(class_2960 original) {
        return HudTextureOverrides.get("armor", "icon", original);
    }

    /**
     * Full-armor constant; same "icon" key as the empty and half states.
     */
    @ModifyExpressionValue(
            method = "renderArmor",
            at = @At(value = "FIELD",
                    target = "Lnet/minecraft/client/gui/hud/InGameHud;ARMOR_FULL_TEXTURE:Lnet/minecraft/util/Identifier;",
                    remap = true),
            require = 0
    )
    private static class_2960 utility$swapArmorFull(class_2960 original) {
        return HudTextureOverrides.get("armor", "icon", original);
    }

    // drawGuiTexture overload target
    @ModifyArg(
            method = "renderArmor",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private static class_2960 utility$swapArmor_guiTex(class_2960 original) {
        // Sees whatever identifier reaches drawGuiTexture in renderArmor, including one already
        // replaced by the field hooks above, and maps it under "armor"/"icon" again.
        return HudTextureOverrides.get("armor", "icon", original);
    }

// ---------- Crosshair ----------
// Cancel entire method when hider says crosshair should be hidden
@Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
private void utility$onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
    // Checked before anything in renderCrosshair runs; a cancel here also means the two crosshair
    // texture hooks below never fire on that call.
    if (UtilityClient.hudHider.crosshairHidden) {
        ci.cancel();
    }
}

// Swap the CROSSHAIR texture constant for its override
@ModifyExpressionValue(
        method = "renderCrosshair",
        at = @At(
                value = "FIELD",
                target = "Lnet/minecraft/client/gui/hud/InGameHud;CROSSHAIR_TEXTURE:Lnet/minecraft/util/Identifier;",
                remap = true
        ),
        require = 0
)
private class_2960 utility$swapCrosshairTexture_id(class_2960 original) {
    // Rewrites each read of CROSSHAIR_TEXTURE inside renderCrosshair under element "crosshair",
    // part "crosshair".
    return HudTextureOverrides.get("crosshair", "crosshair", original);
}


    @ModifyArg(
            method = "renderCrosshair",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private class_2960 utility$swapCrosshair_guiTex(class_2960 original) {
        // Same "crosshair" keys for the identifier handed to drawGuiTexture, whether it came from
        // the constant or elsewhere in the method.
        return HudTextureOverrides.get("crosshair", "crosshair", original);
    }

// ---------- Health (hearts) ----------
    @Inject(method = "renderHealthBar", at = @At("HEAD"), cancellable = true)
    private void utility$onRenderHealthBar(
            class_332 context, class_1657 player,
            int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption,
            boolean blinking, CallbackInfo ci
    ) {
        // The parameter list mirrors renderHealthBar so the inject can bind to it. Cancelling
        // skips all heart drawing for the player, including every health texture hook that
        // follows.
        if (UtilityClient.hudHider.healthHidden) ci.cancel();
    }
    @ModifyArg(
            method = "renderHealthBar",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
            index = 1,
            require = 0
    )
    private class_2960 utility$swapHealthTexture_legacy(class_2960 original) {
        // Any texture bound through setShaderTexture inside renderHealthBar is mapped under
        // element "health", part "heart".
        return HudTextureOverrides.get("health", "heart", original);
    }



    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_CONTAINER_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartContainer(class_2960 original) {
        // Heart containers use their own "container" part, so they can be overridden separately
        // from filled hearts.
        return HudTextureOverrides.get("health", "container", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_FULL_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartFull(class_2960 original) {
        // Full and half hearts both map to "heart", so a single override replaces both fill
        // states.
        return HudTextureOverrides.get("health", "heart", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_HALF_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartHalf(class_2960 original) {
        // Half hearts share the "heart" part with full hearts.
        return HudTextureOverrides.get("health", "heart", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_ABSORBING_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartAbsorb(class_2960 original) {
        // Absorption, poison, wither, freezing and hardcore hearts each get their own part key
        // under "health". For example, a read of HEART_POISONED_TEXTURE looks up "poison", not
        // "heart".
        return HudTextureOverrides.get("health", "absorption", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_POISONED_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartPoison(class_2960 original) {
        // Poisoned-heart constant maps to the "poison" part.
        return HudTextureOverrides.get("health", "poison", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_WITHERED_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartWither(class_2960 original) {
        // Withered-heart constant maps to the "wither" part.
        return HudTextureOverrides.get("health", "wither", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_FROZEN_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartFrozen(class_2960 original) {
        // Frozen-heart constant maps to the "freezing" part.
        return HudTextureOverrides.get("health", "freezing", original);
    }

    @ModifyExpressionValue(
            method = "renderHealthBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HEART_HARDCORE_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapHeartHardcore(class_2960 original) {
        // Hardcore-heart constant maps to the "hardcore" part.
        return HudTextureOverrides.get("health", "hardcore", original);
    }

    @ModifyArg(
            method = "renderHealthBar",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private class_2960 utility$swapHealth_guiTex(class_2960 original) {
        // Every identifier reaching drawGuiTexture in renderHealthBar is mapped under "heart",
        // including ones the state-specific field hooks above already swapped.
        return HudTextureOverrides.get("health", "heart", original);
    }

// ---------- Mount Health (hearts when riding) ----------
    @Inject(method = "renderMountHealth", at = @At("HEAD"), cancellable = true)
    private void utility$onRenderMountHealth(class_332 context, CallbackInfo ci) {
        // Uses its own mountHealthHidden flag, so mount hearts can be hidden independently of the
        // player's health row.
        if (UtilityClient.hudHider.mountHealthHidden) ci.cancel();
    }
    @ModifyArg(
            method = "renderMountHealth",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
            index = 1,
            require = 0
    )
    private class_2960 utility$swapMountHealthTexture_legacy(class_2960 original) {
        // Mount heart textures use element "mountHealth", part "heart", kept apart from the
        // player's "health" keys.
        return HudTextureOverrides.get("mountHealth", "heart", original);
    }
    @ModifyArg(
            method = "renderMountHealth",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private class_2960 utility$swapMountHealth_guiTex(class_2960 original) {
        // Same "mountHealth"/"heart" keys for the drawGuiTexture overload.
        return HudTextureOverrides.get("mountHealth", "heart", original);
    }



// ---------- Hunger ----------
// Cancel method when hider says hunger is hidden
@Inject(method = "renderFood", at = @At("HEAD"), cancellable = true)
private void utility$onRenderFood(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
    // Parameters mirror renderFood; a cancel skips the whole hunger row and the food texture hooks
    // below.
    if (UtilityClient.hudHider.hungerHidden) {
        ci.cancel();
    }
}
// Remap the texture bound through RenderSystem.setShaderTexture
@ModifyArg(
        method = "renderFood",
        at = @At(value = "INVOKE",
                target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
        index = 1,
        require = 0
)
private class_2960 utility$swapFoodTexture_legacy(class_2960 original) {
    // All food textures, whatever their state, resolve under element "hunger", part "shank".
    return HudTextureOverrides.get("hunger", "shank", original);
}

// Keep constant swaps for all varieties (empty/half/full)
@ModifyExpressionValue(
        method = "renderFood",
        at = @At(value = "FIELD",
                target = "Lnet/minecraft/client/gui/hud/InGameHud;FOOD_EMPTY_TEXTURE:Lnet/minecraft/util/Identifier;",
                remap = true),
        require = 0
)
private class_2960 utility$swapFoodEmpty(class_2960 original) {
    // Empty, half and full food constants share the "shank" part, so one override covers every
    // fill state.
    return HudTextureOverrides.get("hunger", "shank", original);
}

@ModifyExpressionValue(
        method = "renderFood",
        at = @At(value = "FIELD",
                target = "Lnet/minecraft/client/gui/hud/InGameHud;FOOD_HALF_TEXTURE:Lnet/minecraft/util/Identifier;",
                remap = true),
        require = 0
)
private class_2960 utility$swapFoodHalf(class_2960 original) {
    // Half-food constant; same "shank" key.
    return HudTextureOverrides.get("hunger", "shank", original);
}

@ModifyExpressionValue(
        method = "renderFood",
        at = @At(value = "FIELD",
                target = "Lnet/minecraft/client/gui/hud/InGameHud;FOOD_FULL_TEXTURE:Lnet/minecraft/util/Identifier;",
                remap = true),
        require = 0
)
private class_2960 utility$swapFoodFull(class_2960 original) {
    // Full-food constant; same "shank" key.
    return HudTextureOverrides.get("hunger", "shank", original);
}

// drawGuiTexture overload target
@ModifyArg(
        method = "renderFood",
        at = @At(value = "INVOKE",
                target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
        index = 0,
        require = 0
)
private class_2960 utility$swapFood_guiTex(class_2960 original) {
    // Maps identifiers reaching drawGuiTexture in renderFood to "hunger"/"shank".
    return HudTextureOverrides.get("hunger", "shank", original);
}

// ---------- XP bar ----------
    // XP bar + number
    @Inject(method = "renderExperienceBar", at = @At("HEAD"), cancellable = true)
    private void utility$xpValue$hideBar(class_332 context, int x, CallbackInfo ci) {
        // When the bar is not hidden, this returns without cancelling and the vanilla bar renders
        // normally.
        if (!UtilityClient.hudHider.xpBarHidden) return;

        class_310 mc = this.field_2035;
        class_746 p = mc.field_1724;
        // The "xpValue" HudState entry supplies both the visible flag and the xpValue number used
        // below.
        var value = HudState.getEntry("xpValue");
        // isCreative is false whenever p is null, so a missing p is treated like survival here.
        boolean isCreative = p != null && p.method_31549().field_7477;

        // Example: visible true, creative, xpValue -1 gives false, so no number is drawn. The same
        // entry outside creative gives true and draws the level.
        boolean shouldDrawNumber = value.visible && !(isCreative && value.xpValue < 0);
        if (shouldDrawNumber) {
            // renderExperienceBar has no tick-counter parameter, so one is taken from the client
            // to call the level renderer through InGameHudInvoker.
            class_9779 rtc = mc.method_60646();
            ((InGameHudInvoker) this).utility$invokeRenderExperienceLevel(context, rtc);
        }
        // Always cancels once the bar is hidden, whether or not the number was drawn, so the
        // vanilla bar body never runs in that case.
        ci.cancel();
    }
    @ModifyArg(
            method = "renderExperienceBar",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
            index = 1,
            require = 0
    )
    private class_2960 utility$swapXpBarTexture_legacy(class_2960 original) {
        // Bar textures bound through setShaderTexture inside renderExperienceBar map to element
        // "xpBar", part "bar".
        return HudTextureOverrides.get("xpBar", "bar", original);
    }
    @ModifyExpressionValue(
            method = "renderExperienceBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;EXPERIENCE_BAR_PROGRESS_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapXpBarProgress(class_2960 original) {
        // The progress constant shares the "bar" part with the legacy and drawGuiTexture hooks.
        return HudTextureOverrides.get("xpBar", "bar", original);
    }

    @ModifyExpressionValue(
            method = "renderExperienceBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;EXPERIENCE_BAR_BACKGROUND_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
            require = 0
    )
    private class_2960 utility$swapXpBarBackground(class_2960 original) {
        // Only the background constant uses "bar_background", so the empty track can be overridden
        // separately from the fill.
        return HudTextureOverrides.get("xpBar", "bar_background", original);
    }

    @ModifyArg(
            method = "renderExperienceBar",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private class_2960 utility$swapXpBar_guiTex(class_2960 original) {
        // Every drawGuiTexture identifier in renderExperienceBar maps to "bar", including a
        // background already swapped to its "bar_background" override.
        return HudTextureOverrides.get("xpBar", "bar", original);
    }

    /**
     * Reuses xpBarHidden, so hiding the XP bar also hides the mount jump bar; the mount bar has no
     * flag of its own.
     */
    @Inject(method = "renderMountJumpBar", at = @At("HEAD"), cancellable = true)
    private void utility$onRenderMountJumpBar(class_1316 mount, class_332 context, int x, CallbackInfo ci) {
        if (UtilityClient.hudHider.xpBarHidden) ci.cancel();
    }

    @ModifyArg(
            method = "renderMountJumpBar",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
            index = 1,
            require = 0
    )
    private class_2960 utility$swapMountJumpTexture_legacy(class_2960 original) {
        // Mount jump textures resolve under the same "xpBar"/"bar" keys, so an XP bar override
        // also changes the mount jump bar.
        return HudTextureOverrides.get("xpBar", "bar", original);
    }
    @ModifyArg(
            method = "renderMountJumpBar",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
            index = 0,
            require = 0
    )
    private class_2960 utility$swapMountJump_guiTex(class_2960 original) {
        // Same "xpBar"/"bar" mapping for the drawGuiTexture overload in renderMountJumpBar.
        return HudTextureOverrides.get("xpBar", "bar", original);
    }

    // ---------- Hotbar ----------
    @Inject(method = "renderHotbar", at = @At("HEAD"), cancellable = true)
    private void utility$onRenderHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // A cancel at HEAD skips the whole hotbar, including the draw redirect and every hotbar
        // texture hook below.
        if (UtilityClient.hudHider.hotbarHidden) {
            ci.cancel();
        }
    }

    /**
     * Order matters: the hider check runs first and can force false before the creative override
     * is considered.
     */
    @Inject(method = "shouldRenderExperience", at = @At("HEAD"), cancellable = true)
    private void utility$xp$shouldRender(CallbackInfoReturnable<Boolean> cir) {
        final class_310 mc = field_2035;
        final class_746 p  = mc.field_1724;

        // General XP hider
        if (UtilityClient.hudHider.xpBarHidden) {
            var xpValue = HudState.getEntry("xpValue");
            // When the hider is on but the value is visible and at least 0, execution falls
            // through to the creative logic instead of hiding.
            if (!xpValue.visible || xpValue.xpValue < 0) { cir.setReturnValue(false); return; }
        }

        // isCreative is false when p is null, so a missing p falls back to the vanilla result.
        boolean isCreative = (p != null && p.method_31549().field_7477);
        // No return value is set, so outside creative the target's own answer stands.
        if (!isCreative) return; // vanilla logic otherwise

        var bar = HudState.getEntry("xpBar");
        var value = HudState.getEntry("xpValue");

        // Example: visible true with xpValue 5 gives wantNumber true; xpValue -1 gives false.
        boolean wantNumber = value.visible && value.xpValue >= 0;
        // Example: visible true, xpBarValue -1 and xpBarMax 0 gives wantBar false; raising
        // xpBarMax to 10 makes it true.
        boolean wantBar = bar.visible && (bar.xpBarValue >= 0f || bar.xpBarMax > 0);

        // In creative the result is always forced, to true when either the number or the bar is
        // wanted, overriding the target's own check.
        if (!wantNumber && !wantBar) cir.setReturnValue(false);
        else cir.setReturnValue(true); // force draw for numeric or bar
    }

    @Redirect(
            method = "renderHotbar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"
            ),
            require = 0
    )
    private void utility$hotbar$redirectDrawGuiTexture(
            class_332 ctx, class_2960 tex, int x, int y, int u, int v, int w, int h) {

        // Typical hotbar background slice: 182x22
        if (w == 182 && h == 22) {
            // Only calls whose last two int arguments are 182 and 22 try the sprite. getSprite may
            // return null, and a sprite whose contents id equals class_1047.method_4539() is also
            // treated as unusable.
            class_1058 sprite = HudTextureOverrides.getSprite("hotbar", "background");
            // Use the override sprite unless it resolved to the missing sprite.
            if (sprite != null && !class_1047.method_4539().equals(sprite.method_45851().method_45816())) {
                // Draws the override sprite at the same x, y, width and height in place of the
                // requested texture.
                ctx.method_25298(x, y, 0, w, h, sprite);
                // Returning here skips the fallback draw, so the area is not drawn twice.
                return;
            }
        }

        // Fallback: draw the requested texture directly.
        ctx.method_52708(tex, x, y, u, v, w, h, 256, 256);
    }

    @ModifyArg(
            method = "renderHotbar",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
            index = 1,
            require = 0
    )
    private class_2960 utility$swapHotbarTexture_legacy(class_2960 original) {
        // Hotbar hooks use getGuiOrFallback rather than get; the vanilla identifier is still
        // passed as the last argument.
        return HudTextureOverrides.getGuiOrFallback("hotbar", "background", original);
    }

    /** Named constant swaps for the hotbar (background & selection). */
    @ModifyExpressionValue(
        method = "renderHotbar",
        at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HOTBAR_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
        require = 0
    )
    private class_2960 utility$swapHotbarBackground(class_2960 original) {
        // Reads of HOTBAR_TEXTURE resolve under "hotbar"/"background".
        return HudTextureOverrides.getGuiOrFallback("hotbar", "background", original);
    }

    @ModifyExpressionValue(
        method = "renderHotbar",
        at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/hud/InGameHud;HOTBAR_SELECTION_TEXTURE:Lnet/minecraft/util/Identifier;", remap = true),
        require = 0
    )
    private class_2960 utility$swapHotbarSelection(class_2960 original) {
        // The selection highlight has its own "selection" part, separate from the background.
        return HudTextureOverrides.getGuiOrFallback("hotbar", "selection", original);
    }

    @ModifyArg(
        method = "renderHotbar",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIIIII)V"),
        index = 0,
        require = 0
    )
    private class_2960 utility$swapHotbar_guiTex(class_2960 original) {
        // Identifiers reaching drawGuiTexture in renderHotbar map to "background", including
        // selection textures already swapped above.
        return HudTextureOverrides.getGuiOrFallback("hotbar", "background", original);
}



/** Returns the replacement if its resource exists, otherwise the fallback. */
private static class_2960 utility$assertResource(class_2960 replacement, class_2960 fallback) {
    // The client instance is fetched statically, so this helper does not depend on the shadowed
    // field.
    class_3300 rm = class_310.method_1551().method_1478();
    // A null rm or null replacement returns the fallback before any lookup is made.
    if (rm == null || replacement == null) return fallback;
    // The lookup on rm returns an Optional; an empty result means no resource exists for that
    // identifier.
    if (rm.method_14486(replacement).isEmpty()) {
        // A warning is logged on each miss, so repeated calls with the same missing identifier log
        // repeatedly.
        Utility.LOGGER.warn("[HUD] Missing override resource: {}", replacement);
        return fallback;
    }
    // Reached only when both inputs are non-null and the resource lookup found something.
    return replacement;
}

}
