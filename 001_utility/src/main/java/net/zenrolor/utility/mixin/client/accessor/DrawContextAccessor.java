/*
 * Lets outside code call the tryDraw method of class_332, which takes no arguments and returns
 * nothing.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public interface DrawContextAccessor {
	@Invoker
	void callTryDraw();
}
