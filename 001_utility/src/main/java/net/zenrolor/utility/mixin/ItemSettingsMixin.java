/*
 * Mixin that adds UtilityItemSettings to the interfaces of class_1792.class_1793 and declares
 * nothing else.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1792;
import net.zenrolor.utility.datapacks.item.UtilityItemSettings;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1792.class_1793.class)
public class ItemSettingsMixin implements UtilityItemSettings {
}
