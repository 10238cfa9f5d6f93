/*
 * Gives read access to the entityManager field of class_638, returned as a class_5582
 * parameterized by class_1297.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_5582;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public interface ClientWorldAccessor {
	@Accessor
	class_5582<class_1297> getEntityManager();
}
