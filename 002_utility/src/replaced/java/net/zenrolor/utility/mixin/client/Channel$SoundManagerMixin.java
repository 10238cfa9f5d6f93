/*
 * Carries ExtraSoundData from the moment a channel action is queued to the moment it runs. The run
 * wrapper calls SoundManagerRunHelper.attachTo on the action just before Executor.execute. The
 * method_19737 hook then looks up the same action, applies each dirty setting to field_18941 and
 * removes the entry. Both lookups use the Consumer itself, so the same instance must reach both
 * hooks.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_4224;
import net.minecraft.class_4235;
import net.zenrolor.utility.data.ExtraSoundData;
import net.zenrolor.utility.data.SoundManagerRunHelper;
import net.zenrolor.utility.interfaces.SourceMixinAccessor;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies extra sound data to a channel's source when its queued action runs
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_4235.class_4236.class, priority = 100)
public abstract class Channel$SoundManagerMixin {
	@Shadow
	@Nullable
	class_4224 field_18941;

	@SuppressWarnings("target")
	@WrapOperation(method = "run", at = @At(value = "INVOKE", target = "Ljava/util/concurrent/Executor;execute(Ljava/lang/Runnable;)V"))
	private void onBeforeExecute(Executor instance, Runnable runnable, Operation<Void> original, @Local(argsOnly = true) Consumer<class_4224> action) {
		// Attaches before original.call, so the data is in place before the executor can run the
		// task.
		SoundManagerRunHelper.attachTo(action);
		original.call(instance, runnable);
	}

	@SuppressWarnings("target")
	@Inject(method = "method_19737", at = @At("HEAD"))
	private void onActualExecute(Consumer<class_4224> action, CallbackInfo ci) {
		Optional<ExtraSoundData> optData = SoundManagerRunHelper.getFor(action);

		// Missing data or a null source skips every change, but the entry is still removed below.
		if (optData.isPresent() && this.field_18941 != null) {
			ExtraSoundData data = optData.get();

			// Only flagged settings are applied; anything not marked dirty keeps its current value
			// on the source.
			if (data.playTimeDirty) {
				((SourceMixinAccessor) this.field_18941).utility$setPlayTime(data.playTime);
			}
			if (data.repeatDirty) {
				this.field_18941.method_19645(data.repeat);
			}
			if (data.attenuationDirty) {
				// A LINEAR type passes attenuation to method_19651; any other type calls
				// method_19657 with no value.
				if (data.attenuationType == class_1113.class_1114.field_5476 /* AttenuationType.LINEAR */) {
					this.field_18941.method_19651(data.attenuation);
				} else {
					this.field_18941.method_19657();
				}
			}
			// The natural-pause flag is set through the accessor before the source is paused or
			// resumed.
			if (data.pauseDirty) {
				((SourceMixinAccessor) this.field_18941).utility$setNaturalPause(data.pause);
				if (data.pause) {
					this.field_18941.method_19653();
				} else {
					this.field_18941.method_19654();
				}
			}
		}

		// Runs whether or not anything was applied, so each attached entry is cleared once its
		// action executes.
		SoundManagerRunHelper.removeIfPresent(action);
	}
}
