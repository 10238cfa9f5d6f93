/*
 * Mixin generates getId() on the nested class_4668.class_5940, reading its id field as an Optional
 * of class_2960 when an instance is cast to this interface.
 */
package net.zenrolor.utility.mixin.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4668.class_5940.class)
public interface RenderPhaseTexturesAccessor {
    @Accessor
    Optional<class_2960> getId();
}
