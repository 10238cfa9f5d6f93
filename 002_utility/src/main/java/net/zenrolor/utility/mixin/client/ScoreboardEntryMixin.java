/*
 * Replaces the name of a class_9011 entry with a stored nickname when NicknameManager has one for
 * the entry's string key from comp_2127(). The lookup uses that string, not a UUID.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_9011;
import net.zenrolor.utility.data.NicknameManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_9011.class)
public abstract class ScoreboardEntryMixin {
    @Shadow
    public abstract String comp_2127();

    @Inject(method = "name", at = @At("HEAD"), cancellable = true)
    private void onName(CallbackInfoReturnable<class_2561> cir) {
        if (NicknameManager.playerNicknameExists(comp_2127())) {
            // Setting the return value cancels the original name call, so its result is never
            // computed.
            cir.setReturnValue(NicknameManager.getPlayerNickname(comp_2127()));
        }
    }
}
