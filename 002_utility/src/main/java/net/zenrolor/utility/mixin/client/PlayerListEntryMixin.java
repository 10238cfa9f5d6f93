/*
 * Replaces the display name of a class_640 entry with a nickname from NicknameManager when one is
 * stored for the id of the entry's profile. Without a stored nickname, the original getDisplayName
 * runs unchanged.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_640;
import net.zenrolor.utility.data.NicknameManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {
    @Shadow
    public abstract GameProfile method_2966();

    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void onGetDisplayName(CallbackInfoReturnable<class_2561> cir) {
        UUID uuid = method_2966().getId();
        if (NicknameManager.playerNicknameExists(uuid)) {
            // Setting a return value on this cancellable HEAD injection ends the call here, so the
            // original name is never built.
            cir.setReturnValue(NicknameManager.getPlayerNickname(uuid));
        }
    }
}
