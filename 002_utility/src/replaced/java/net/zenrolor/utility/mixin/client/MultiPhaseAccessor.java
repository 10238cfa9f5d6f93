/*
 * Generates a getter returning the phases field of the nested type class_1921.class_4687 as a
 * class_1921.class_4688.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1921.class_4687.class)
public interface MultiPhaseAccessor {
    @Accessor
    class_1921.class_4688 getPhases();
}
