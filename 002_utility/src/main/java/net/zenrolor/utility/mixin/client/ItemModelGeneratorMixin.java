/*
 * Shadows the target's static final field_4270 list and its protected method_3480 so this mixin
 * can refer to them; it injects no behaviour of its own.
 */
package net.zenrolor.utility.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7764;
import net.minecraft.class_785;
import net.minecraft.class_801;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.CLIENT)
@Mixin(class_801.class)
public abstract class ItemModelGeneratorMixin {
    @Shadow
    @Final
    public static List<String> field_4270;

    /**
     * The abstract shadow takes its body from the target at runtime, so its signature must match
     * the target method exactly.
     */
    @Shadow
    protected abstract List<class_785> method_3480(int i, String string, class_7764 sprite);
}
