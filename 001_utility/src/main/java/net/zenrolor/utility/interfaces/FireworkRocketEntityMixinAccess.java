/*
 * Declares one method that takes a flight duration as a float and returns nothing.
 */
package net.zenrolor.utility.interfaces;

public interface FireworkRocketEntityMixinAccess {
    void utility$setTargetVelocity(float flightDuration);
}
