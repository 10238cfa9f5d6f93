package net.zenrolor.utility.client.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetails;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class UtilityTooltipRenderer {
    /**
     * How the next tooltip is drawn; null means the vanilla tooltip.
     */
    @Nullable
    private static TooltipRenderDetails details = null;

    public static void setDetails(@Nullable TooltipRenderDetails details) {
        UtilityTooltipRenderer.details = details;
    }
}
