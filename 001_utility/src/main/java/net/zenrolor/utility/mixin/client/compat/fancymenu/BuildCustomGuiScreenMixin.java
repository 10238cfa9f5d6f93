/*
 * Adds blur and darkening toggles to the custom GUI build screen and carries them over when the
 * screen is confirmed. The two cycle buttons only edit the working copy guiTemp. onDone then
 * copies both flags from guiTemp onto gui, so the stored GUI changes only once the edit is
 * applied. Both fields are cast to CustomGuiExtender, which CustomGui receives through
 * CustomGuiMixin.
 */
package net.zenrolor.utility.mixin.client.compat.fancymenu;

import de.keksuccino.fancymenu.customization.customgui.BuildCustomGuiScreen;
import de.keksuccino.fancymenu.customization.customgui.CustomGui;
import de.keksuccino.fancymenu.util.cycle.CommonCycles;
import de.keksuccino.fancymenu.util.rendering.ui.screen.CellScreen;
import de.keksuccino.fancymenu.util.rendering.ui.widget.button.CycleButton;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.zenrolor.utility.interfaces.CustomGuiExtender;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = BuildCustomGuiScreen.class, remap = false)
public abstract class BuildCustomGuiScreenMixin extends CellScreen {

    @Shadow @NotNull protected CustomGui guiTemp;

    @Shadow @NotNull protected CustomGui gui;

    /**
     * Runs just before the second addSpacerCell call in initCells, so the two toggles sit in the
     * cell list at that point rather than at its end.
     */
    @Inject(at = @At(
            value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/customization/customgui/BuildCustomGuiScreen;addSpacerCell(I)Lde/keksuccino/fancymenu/util/rendering/ui/screen/CellScreen$SpacerCell;",
            ordinal = 1
    ), method = "initCells")
    private void onInitCells(CallbackInfo ci) {
        // Each button starts from guiTemp's current flag, and its callback writes the chosen state
        // straight back to guiTemp.
        this.addWidgetCell(new CycleButton<>(0, 0, 20, 20, CommonCycles.cycleEnabledDisabled("utility.fancymenu.custom_guis.build.apply_blur", ((CustomGuiExtender) guiTemp).utility$canApplyBlur()), (value, button) -> {
            ((CustomGuiExtender) guiTemp).utility$setApplyBlur(value.getAsBoolean());
        }), true);
        this.addWidgetCell(new CycleButton<>(0, 0, 20, 20, CommonCycles.cycleEnabledDisabled("utility.fancymenu.custom_guis.build.darken", ((CustomGuiExtender) guiTemp).utility$canDarken()), (value, button) -> {
            ((CustomGuiExtender) guiTemp).utility$setDarken(value.getAsBoolean());
        }), true);
    }

    /**
     * Fires at the second access of worldBackgroundOverlay in onDone, where the other settings are
     * copied from guiTemp to gui.
     */
    @Inject(at = @At(
            value = "FIELD",
            target = "Lde/keksuccino/fancymenu/customization/customgui/CustomGui;worldBackgroundOverlay:Z",
            ordinal = 1
    ), method = "onDone")
    private void onDoneApplied(CallbackInfo ci) {
        CustomGuiExtender extender = (CustomGuiExtender) gui;
        CustomGuiExtender extenderTemp = ((CustomGuiExtender) guiTemp);
        // Copying here, not in the button callbacks, keeps gui unchanged if the screen is left
        // without applying.
        extender.utility$setApplyBlur(extenderTemp.utility$canApplyBlur());
        extender.utility$setDarken(extenderTemp.utility$canDarken());
    }

    /**
     * Needed because the mixin extends CellScreen, whose constructor takes a title.
     */
    protected BuildCustomGuiScreenMixin(@NotNull class_2561 title) {
        super(title);
    }
}
