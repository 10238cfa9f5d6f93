/*
 * Supplies tooltip render details to whatever asks the implementing object.
 */
package net.zenrolor.utility.datapacks.tooltip;

public interface TooltipRenderDetailsProvider {
	TooltipRenderDetails getToolTipRenderDetails();
}
