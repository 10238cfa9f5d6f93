/*
 * Answers loadModelFromJson entirely from this injector, since every branch sets a return value
 * and the original body never runs. Ids under "builtin/" resolve to two shared models or to JSON
 * text held in the static field_5396 map. All other ids are converted through field_40570 and
 * looked up in the field_40567 map. Unknown ids throw FileNotFoundException.
 */
package net.zenrolor.utility.mixin.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1088;
import net.minecraft.class_2960;
import net.minecraft.class_793;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1088.class)
@SuppressWarnings("LocalMayBeArgsOnly")
public abstract class ModelLoaderMixin {
    @Shadow @Final private static Map<String, String> field_5396;

    @Shadow @Final private Map<class_2960, class_793> field_40567;

    @Inject(method = "loadModelFromJson", at = @At("HEAD"), cancellable = true)
    private void loadModelFromJson(class_2960 id, CallbackInfoReturnable<class_793> cir) throws IOException {
        String string = id.method_12832();
        // Exact matches are tested before the prefix, so these two ids never reach the field_5396
        // lookup, and their shared instances are returned without setting field_4252.
        if ("builtin/generated".equals(string)) {
            cir.setReturnValue(class_1088.field_5400);
        } else if ("builtin/entity".equals(string)) {
            cir.setReturnValue(class_1088.field_5389);
        } else if (string.startsWith("builtin/")) {
            // The map key is the part after the prefix, e.g. "builtin/foo" looks up "foo".
            String string2 = string.substring("builtin/".length());
            String string3 = field_5396.get(string2);
            if (string3 == null) {
                throw new FileNotFoundException(id.toString());
            }

            Reader reader = new StringReader(string3);
            // Each call parses a new model from the stored text, so setting field_4252 below
            // affects only this result.
            class_793 jsonUnbakedModel = class_793.method_3437(reader);
            jsonUnbakedModel.field_4252 = id.toString();
            cir.setReturnValue(jsonUnbakedModel);
        } else {
            // A miss throws with the converted identifier, not with the id that was requested.
            class_2960 identifier = class_1088.field_40570.method_45112(id);
            class_793 jsonUnbakedModel2 = this.field_40567.get(identifier);
            if (jsonUnbakedModel2 == null) {
                throw new FileNotFoundException(identifier.toString());
            }
            // This mutates the stored model itself, so its field_4252 ends up holding the id of
            // the latest request that resolved to it.
            jsonUnbakedModel2.field_4252 = id.toString();
            cir.setReturnValue(jsonUnbakedModel2);
        }
    }
}
