/*
 * Writes the debugCrashStartTime field of class_309; the long passed in replaces the stored value,
 * and nothing is returned.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public interface KeyboardAccessor {
	@Accessor void setDebugCrashStartTime(long startTime);
}
