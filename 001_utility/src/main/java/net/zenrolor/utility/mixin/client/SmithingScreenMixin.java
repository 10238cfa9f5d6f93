/*
 * Sets tooltip render details for the smithing screen just before renderSlotTooltip calls
 * Optional.ifPresent, using fields inherited from ForgingScreenMixin. When field_2787 is non-null,
 * it reads the stack in slot 0 of field_2797. For a non-empty stack, it passes that item's details
 * if the item is a TooltipRenderDetailsProvider, and null otherwise. An empty stack leaves the
 * previously set details unchanged.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_4895;
import net.zenrolor.utility.client.tooltip.UtilityTooltipRenderer;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetailsProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4895.class)
@Environment(EnvType.CLIENT)
public abstract class SmithingScreenMixin extends ForgingScreenMixin {
    @Inject(method = "renderSlotTooltip", at = @At(value = "INVOKE", target = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V"))
    private void beforeTooltipConsumer(class_332 context, int mouseX, int mouseY, CallbackInfo ci) {
        if (this.field_2787 != null) {
            class_1799 itemStack = this.field_2797.method_7611(0).method_7677();
            if (!itemStack.method_7960()) {
                UtilityTooltipRenderer.setDetails(itemStack.method_7909() instanceof TooltipRenderDetailsProvider provider ? provider.getToolTipRenderDetails() : null);
            }
        }
    }
}
