package net.zenrolor.utility.mixin.block.jukebox;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_9062;
import net.minecraft.class_9792;
import net.zenrolor.utility.block.extension.JukeBoxBlockEntityExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the inserting player to the jukebox before the disc is set, so its commands run as that player.
 */
@Mixin(class_9792.class)
public abstract class JukeboxPlayableComponentMixin {
	@Inject(method = "tryPlayStack", at = @At("HEAD"))
	private static void onTryPlayStack(class_1937 world, class_2338 pos, class_1799 stack, class_1657 player, CallbackInfoReturnable<class_9062> cir) {
		if (player instanceof class_3222 serverPlayer && world.method_8321(pos) instanceof JukeBoxBlockEntityExtension jukebox)
			jukebox.setPlayContext(new JukeBoxBlockEntityExtension.PlayContext(serverPlayer));
	}
}
