/*
 * Adds two flags to each CustomGui, blur and darken, reached through CustomGuiExtender, and stores
 * them in the GUI's saved properties. serialize writes them as utility_apply_blur and
 * utility_darken before its first other property. deserialize reads them back onto the new
 * instance before its first boolean is parsed.
 */
package net.zenrolor.utility.mixin.client.compat.fancymenu;

import com.llamalad7.mixinextras.sugar.Local;

import de.keksuccino.fancymenu.customization.customgui.CustomGui;
import de.keksuccino.fancymenu.util.SerializationUtils;
import de.keksuccino.fancymenu.util.properties.PropertyContainer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zenrolor.utility.interfaces.CustomGuiExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = CustomGui.class, remap = false)
public class CustomGuiMixin implements CustomGuiExtender {

    /**
     * Defaults to true, so a GUI whose flags were never set keeps both effects in
     * CustomGuiBaseScreenMixin.
     */
    @Unique
    private boolean applyBlur = true;

    @Unique
    private boolean darken = true;

    @Override
    public void utility$setApplyBlur(boolean applyBlur) {
        this.applyBlur = applyBlur;
    }

    @Override
    public boolean utility$canApplyBlur() {
        return applyBlur;
    }

    @Override
    public void utility$setDarken(boolean darken) {
        this.darken = darken;
    }

    @Override
    public boolean utility$canDarken() {
        return darken;
    }

    /**
     * Placed before the first putProperty call so the container local already exists when the two
     * keys are added.
     */
    @Inject(at = @At(
            value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/util/properties/PropertyContainer;putProperty(Ljava/lang/String;Ljava/lang/String;)V",
            ordinal = 0
    ), method = "serialize")
    private void onSerialize(CallbackInfoReturnable<PropertyContainer> cir, @Local PropertyContainer container) {
        // Concatenating with the empty string stores the text "true" or "false".
        container.putProperty("utility_apply_blur", applyBlur + "");
        container.putProperty("utility_darken", darken + "");
    }

    @Inject(at = @At(
            value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/util/SerializationUtils;deserializeBoolean(ZLjava/lang/String;)Z",
            ordinal = 0
    ), method = "deserialize")
    private static void onDeserialize(PropertyContainer serialized, CallbackInfoReturnable<CustomGui> cir, @Local CustomGui gui) {
        CustomGuiExtender extender = ((CustomGuiExtender) gui);
        // The current flag, true on a fresh instance, goes in as the boolean argument next to the
        // stored string, which may be absent in properties saved without these keys.
        extender.utility$setApplyBlur(SerializationUtils.deserializeBoolean(extender.utility$canApplyBlur(), serialized.getValue("utility_apply_blur")));
        extender.utility$setDarken(SerializationUtils.deserializeBoolean(extender.utility$canDarken(), serialized.getValue("utility_darken")));
    }
}
