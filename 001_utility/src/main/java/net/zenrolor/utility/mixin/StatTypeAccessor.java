/*
 * Exposes the stats map of class_3448 through getStats, so code can read its keys and class_3445
 * values.
 */
package net.zenrolor.utility.mixin;

import java.util.Map;

import net.minecraft.class_3445;
import net.minecraft.class_3448;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3448.class)
public interface StatTypeAccessor<T> {
    @Accessor("stats")
    Map<T, class_3445<T>> getStats();
}
