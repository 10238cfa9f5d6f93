/*
 * Adds a button to the class_4189 options screen that opens the AutoConfig screen for
 * UtilityConfig, with this screen passed as the parent.
 */
package net.zenrolor.utility.mixin.client;

import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.zenrolor.utility.config.UtilityConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4189.class)
public abstract class AccessibilityOptionsScreenMixin extends class_4667 {
	// Adds a button opening the mod's config screen to the accessibility options
	@Inject(method = "addOptions", at = @At("TAIL"))
	private void onAddOptions(CallbackInfo ci) {
		// Runs at the TAIL of addOptions, after the screen's own body has run. The label comes
		// from the translation key options.utility.title.
		field_51824.method_58227(List.of(class_4185.method_46430(class_2561.method_43471("options.utility.title"), (buttonWidget) -> {
			// get() is called on the supplier inside the click handler, so a new config screen is
			// built on each press.
			field_22787.method_1507(AutoConfig.getConfigScreen(UtilityConfig.class, this).get());
		}).method_46431()));
	}

	/**
	 * Needed only to match the class_4667 superclass constructor so the mixin compiles.
	 */
	public AccessibilityOptionsScreenMixin(class_437 parent, class_315 gameOptions, class_2561 title) {
		super(parent, gameOptions, title);
	}
}
