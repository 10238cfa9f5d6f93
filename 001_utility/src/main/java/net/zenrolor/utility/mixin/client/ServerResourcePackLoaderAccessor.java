/*
 * Exposes the loader's private manager field of type class_9044, for code that reads the server
 * resource pack state.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1066;
import net.minecraft.class_9044;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1066.class)
@Environment(EnvType.CLIENT)
public interface ServerResourcePackLoaderAccessor {
    @Accessor
    class_9044 getManager();
}
