/*
 * Calls class_329's renderExperienceLevel, named explicitly because the interface method carries
 * the utility$ prefix; it passes a class_332 context and a class_9779 tick counter.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public interface InGameHudInvoker {
	@Invoker("renderExperienceLevel")
	void utility$invokeRenderExperienceLevel(class_332 context, class_9779 tickCounter);
}
