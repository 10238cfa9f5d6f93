/*
 * Generates a setter that writes a long directly into the target's debugCrashStartTime field; no
 * getter is declared.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public interface KeyboardAccessor {
    @Accessor
    void setDebugCrashStartTime(long time);
}
