/*
 * After class_1761 rebuilds its entries, this adds the tab entries that CustomContentAppliers
 * holds for that group's registry id. For each entry, a stack is built from the display context.
 * The entry then places that stack into copies of the display and search stacks. Finally the two
 * shadowed fields are cleared and refilled from those copies.
 */
package net.zenrolor.utility.mixin;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Set;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.zenrolor.utility.datapacks.CustomContentAppliers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1761.class)
public class ItemGroupMixin {

	@Shadow private Collection<class_1799> field_40859;
	@Shadow private Set<class_1799> field_40860;

	@Inject(method = "updateEntries", at = @At("TAIL"))
	private void onUpdateEntries(class_1761.class_8128 displayContext, CallbackInfo ci) {

		var groupId = class_7923.field_44687.method_10221((class_1761)(Object)this);

		System.out.println("group id : " + groupId);

		var tabEntries = CustomContentAppliers.getTabEntries(groupId);
		System.out.println(tabEntries.size() + " entries");

		// With no extra entries, the vanilla lists are left exactly as updateEntries built them.
		if (tabEntries.isEmpty()) {
			return;
		}

		// LinkedList copies let entries insert anywhere. Clearing and refilling the originals
		// afterwards keeps the same collection objects in the fields.
		LinkedList<class_1799> displayStacks = new LinkedList<>(this.field_40859);
		LinkedList<class_1799> searchTabStacks = new LinkedList<>(this.field_40860);


		for (var entry : tabEntries) {
			// Each entry first builds its stack from displayContext.comp_1253(), then places it
			// into the two copies with applyOn.
			class_1799 stack = entry.method_15442().apply(displayContext.comp_1253());
			System.out.println(stack.method_7909().method_7876());
			entry.method_15441().applyOn(stack, displayStacks, searchTabStacks, displayContext);
		}

		field_40859.clear();
		field_40859.addAll(displayStacks);
		field_40860.clear();
		field_40860.addAll(searchTabStacks);
	}
}
