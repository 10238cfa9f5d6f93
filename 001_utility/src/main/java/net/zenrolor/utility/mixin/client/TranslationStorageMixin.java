/*
 * Lets UtilityLanguage.INSTANCE answer lookups on class_1078 before the storage's own entries are
 * consulted. It also clears UtilityLanguage's proxy language whenever a new class_1078 is loaded.
 */
package net.zenrolor.utility.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1078;
import net.minecraft.class_3300;
import net.zenrolor.utility.client.UtilityLanguage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1078.class)
public class TranslationStorageMixin {
    @Inject(method = "load(Lnet/minecraft/resource/ResourceManager;Ljava/util/List;Z)Lnet/minecraft/client/resource/language/TranslationStorage;", at = @At(value = "RETURN"))
    private static void proxyLoad(class_3300 resourceManager, List<String> definitions, boolean rightToLeft, CallbackInfoReturnable<class_1078> cir) {
        // Runs at the RETURN of the static load, so every reload resets the proxy language to null
        // once the new storage exists.
        UtilityLanguage.INSTANCE.setProxyLanguage(null);
    }

    @Inject(method = "get", at = @At(value = "HEAD"), cancellable = true)
    public void getProxy(String key, String fallback, CallbackInfoReturnable<String> cir) {
        // Passing a null fallback makes a null result mean UtilityLanguage has no entry. In that
        // case the original get runs with the caller's fallback.
        String translation = UtilityLanguage.INSTANCE.method_4679(key, null);
        if (translation != null) {
            cir.setReturnValue(translation);
        }
    }

    @Inject(method = "hasTranslation", at = @At(value = "HEAD"), cancellable = true)
    public void hasTranslationProxy(String key, CallbackInfoReturnable<Boolean> cir) {
        boolean hasTranslation = UtilityLanguage.INSTANCE.method_4678(key);
        // Only a true result cancels; false falls through, so the answer is true if either source
        // has the key.
        if (hasTranslation) {
            cir.setReturnValue(true);
        }
    }
}
