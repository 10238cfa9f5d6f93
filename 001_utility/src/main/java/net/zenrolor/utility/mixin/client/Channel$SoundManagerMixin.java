/*
 * Carries per-sound extra data from when a channel action is scheduled to when it runs. The
 * wrapped executor call registers the action with SoundManagerRunHelper. The head of method_19737
 * looks the action up, applies dirty settings to field_18941 and removes the entry.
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

@Environment(EnvType.CLIENT)
@Mixin(value = class_4235.class_4236.class, priority = 100)
public abstract class Channel$SoundManagerMixin {
    @Shadow
    @Nullable
    class_4224 field_18941;

    @WrapOperation(method = "run", at = @At(value = "INVOKE", target = "Ljava/util/concurrent/Executor;execute(Ljava/lang/Runnable;)V"))
    private void onBeforeExecute(Executor instance, Runnable runnable, Operation<Void> original, @Local(argsOnly = true) Consumer<class_4224> action) {
        // Attached before scheduling so the entry already exists if the executor runs the task at
        // once.
        SoundManagerRunHelper.attachTo(action);

        original.call(instance, runnable);
    }

    @Inject(method = "method_19737", at = @At("HEAD"))
    private void onActualExecute(Consumer<class_4224> action, CallbackInfo ci) {
        Optional<ExtraSoundData> optData = SoundManagerRunHelper.getFor(action);
        // Nothing is applied when no data was attached or field_18941 is null, but the entry is
        // still removed below.
        if (optData.isPresent() && this.field_18941 != null) {
            ExtraSoundData data = optData.get();

            SourceMixinAccessor accessor = (SourceMixinAccessor) this.field_18941;
            // Called whenever data exists, regardless of the dirty flags.
            accessor.utility$setMaxVolume();

            // Only settings marked dirty are pushed, so the source keeps its current values for
            // the rest.
            if (data.playTimeDirty) {
                accessor.utility$setPlayTime(data.playTime);
            }

            if (data.repeatDirty) {
                this.field_18941.method_19645(data.repeat);
            }

            if (data.attenuationDirty) {
                // Type field_5476 applies the stored attenuation value; any other type calls
                // method_19657.
                if (data.attenuationType == class_1113.class_1114.field_5476) {
                    this.field_18941.method_19651(data.attenuation);
                } else {
                    this.field_18941.method_19657();
                }
            }

            if (data.pauseDirty) {
                // The natural-pause flag is recorded before data.pause picks method_19653 or
                // method_19654.
                accessor.utility$setNaturalPause(data.pause);
                if (data.pause) {
                    this.field_18941.method_19653();
                } else {
                    this.field_18941.method_19654();
                }
            }
        }

        // Runs on every path, so each attached entry is dropped once its task executes.
        SoundManagerRunHelper.removeIfPresent(action);
    }
}
