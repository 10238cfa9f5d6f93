/*
 * Replaces setStack of class_2619, overrides comparator output and adds a play context hook.
 * setPlayContext stores a context that the next setStack call consumes. If the stack carries a
 * JukeboxExtra component and a context is set, the component's commands run with the context
 * player's command source. Playback then starts through JukeboxManagerExtension with that
 * component. The context is cleared after every setStack, so it must be set just before the call
 * it is meant for.
 */
package net.zenrolor.utility.mixin.block.jukebox;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2619;
import net.minecraft.class_6880;
import net.minecraft.class_9793;
import net.minecraft.class_9794;
import net.zenrolor.utility.block.extension.JukeBoxBlockEntityExtension;
import net.zenrolor.utility.block.extension.JukeboxManagerExtension;
import net.zenrolor.utility.data.JukeboxExtra;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.block.BlockEntityMixin;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2619.class)
public abstract class JukeboxBlockEntityMixin extends BlockEntityMixin implements JukeBoxBlockEntityExtension {

	@Shadow
	protected abstract void method_60782(boolean hasRecord);

	@Shadow private class_1799 field_46507;

	/**
	 * Null unless setPlayContext has been called since the last setStack.
	 */
	@Unique
	private JukeBoxBlockEntityExtension.PlayContext context;

	@Shadow @Final private class_9794 field_52066;

	@Inject(method = "setStack", at = @At("HEAD"), cancellable = true)
	public void onSetStack(class_1799 stack, CallbackInfo ci) {
		this.field_46507 = stack;
		final boolean hasRecord = !stack.method_7960();
		// Resolved through field_11863, so the world must be non-null whenever setStack runs.
		final Optional<class_6880<class_9793>> optional = class_9793.method_60753(this.field_11863.method_30349(), stack);

		this.method_60782(hasRecord);

		// Needs both a non-empty stack and a resolved song; otherwise the manager's method_60755
		// runs with the current block state.
		if (hasRecord && optional.isPresent()) {
			JukeboxExtra component = stack.method_57824(UtilityComponents.JUKEBOX_EXTRA_TYPE);

			if (component != null && this.context != null) {
				class_2168 source = this.context.player().method_5671().method_9217();
				// Each command string runs in list order with the same source.
				for (String command : component.command()) {
					this.field_11863.method_8503().method_3734().method_44252(source, command);
				}
			}

			((JukeboxManagerExtension)this.field_52066).startPlaying(this.field_11863, optional.get(), component);
		} else {
			this.field_52066.method_60755(this.field_11863, this.method_11010());
		}

		// Cleared whether or not it was used, and then the original method is cancelled so only
		// this replacement runs.
		this.context = null;
		ci.cancel();
	}

	@Inject(method = "getComparatorOutput", at = @At("HEAD"), cancellable = true)
	public void comparatorOutput(CallbackInfoReturnable<Integer> cir) {
		// Stacks without the component keep the original comparator result.
		if (this.field_46507.method_57826(UtilityComponents.JUKEBOX_EXTRA_TYPE)) {
			cir.setReturnValue(this.field_46507.method_57824(UtilityComponents.JUKEBOX_EXTRA_TYPE).comparatorOutput());
		}
	}

	@Override
	public void setPlayContext(PlayContext context) {
		this.context = context;
	}
}
