/*
 * Value kinds a gamerule can have, used to tag its sync package.
 */
package net.zenrolor.utility;

public enum GameruleType {
	BOOLEAN,
	DOUBLE,
	INTEGER
}
