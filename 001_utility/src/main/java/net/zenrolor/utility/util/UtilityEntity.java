/*
 * Declares accessors an entity implements for an owner and for the last entity it collided with,
 * both nullable on read.
 */
package net.zenrolor.utility.util;

import net.minecraft.class_1297;
import net.minecraft.class_8046;

import org.jetbrains.annotations.Nullable;

public interface UtilityEntity extends class_8046 {

	void utility$setOwner(@Nullable class_1297 owner);

	@Nullable
	class_1297 utility$getOwner();

	@Nullable
	class_1297 getLastCollidedEntity();

	void setLastCollidedEntity(class_1297 lastCollidedEntity);

}
