/*
 * Common contract letting each tooltip detail report its registered kind.
 */
package net.zenrolor.utility.datapacks.tooltip;

public interface TooltipRenderDetails {
	TooltipRenderDetailType type();
}
