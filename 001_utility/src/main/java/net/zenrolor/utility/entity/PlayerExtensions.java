/*
 * Declares a getter and setter pair for a current class_1268 value.
 */
package net.zenrolor.utility.entity;

import net.minecraft.class_1268;

public interface PlayerExtensions {
	void setCurrentHand(class_1268 hand);
	class_1268 getCurrentHand();
}
