/*
 * Mixin accessor that returns the parentTabStacks collection and the searchTabStacks set held by
 * class_1761.class_7703, so other code can read or change them.
 */
package net.zenrolor.utility.mixin;

import java.util.Collection;
import java.util.Set;

import net.minecraft.class_1761;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1761.class_7703.class)
public interface EntriesImplAccessor {
	@Accessor
	Collection<class_1799> getParentTabStacks();

	@Accessor
	Set<class_1799> getSearchTabStacks();
}
