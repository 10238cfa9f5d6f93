package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Base of the screen mixins below class_465 (ForgingScreenMixin, SmithingScreenMixin), which read
 * the focused slot and the screen handler through these shadows.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin {
    @Shadow @Nullable protected class_1735 field_2787;

    @Shadow @Final protected class_1703 field_2797;
}
