/*
 * Empty interface with no members, so implementing it adds no behaviour or obligations.
 */
package net.zenrolor.utility.item;

public interface UtilityItem {
}
