/*
 * Declares two independent boolean setters, one for moving and one for grounded, with no
 * client-only marker.
 */
package net.zenrolor.utility.interfaces;

public interface ServerPlayerMixinAccess {
	void utility$setMoving(boolean moving);
	void utility$setGrounded(boolean grounded);
}
