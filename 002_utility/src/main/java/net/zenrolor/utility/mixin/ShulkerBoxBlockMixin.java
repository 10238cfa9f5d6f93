/*
 * Replaces class_2480's onBreak with its own logic, setting the return value at HEAD in every path
 * so the original body never runs. When the position holds a class_2627 block entity and
 * BLOCK_DROPS is on, one of two things happens. On the server, when player.method_7337 is true and
 * method_5442 is false, it drops an item entity. Otherwise it calls method_54873 with the player.
 * Every path ends by returning the superclass method_9576 result.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2480.class)
public abstract class ShulkerBoxBlockMixin extends class_2237 {
	/**
	 * Needed only because the mixin extends class_2237; Mixin never builds instances of the mixin
	 * class itself.
	 */
	protected ShulkerBoxBlockMixin(class_4970.class_2251 settings) {
		super(settings);
	}

	@Shadow
	@Nullable
	public abstract class_1767 method_10528();

	@Inject(
			method = "onBreak",
			at = @At(value = "HEAD"),
			cancellable = true
	)
	public void onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player, CallbackInfoReturnable<class_2680> cir) {
		class_2586 blockEntity = world.method_8321(pos);
		// If the rule is off or the block entity is another kind, none of the drop logic runs and
		// only the superclass call below happens.
		if (blockEntity instanceof class_2627 shulkerBoxBlockEntity && world.method_8450().method_8355(UtilityGamerules.BLOCK_DROPS)) {
			if (!world.field_9236 && player.method_7337() && !shulkerBoxBlockEntity.method_5442()) {
				// Builds the stack from method_10528, which is marked nullable, and then copies
				// the block entity's method_57590 data onto it with method_57365.
				class_1799 itemStack = class_2480.method_10529(this.method_10528());
				itemStack.method_57365(blockEntity.method_57590());
				// Centres the item entity in the block by adding 0.5 to each coordinate; for
				// example, position (10, 64, -3) gives (10.5, 64.5, -2.5).
				class_1542 itemEntity = new class_1542(world, (double)pos.method_10263() + 0.5, (double)pos.method_10264() + 0.5, (double)pos.method_10260() + 0.5, itemStack);
				itemEntity.method_6988();
				world.method_8649(itemEntity);
			} else {
				shulkerBoxBlockEntity.method_54873(player);
			}

			// Setting the return value already cancels onBreak; the return only stops execution
			// from falling through to the second call below.
			cir.setReturnValue(super.method_9576(world, pos, state, player));
			return;
		}

		cir.setReturnValue(super.method_9576(world, pos, state, player));
	}
}
