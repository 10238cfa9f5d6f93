/*
 * Exposes the manager's private pack list, and through the nested accessor each entry's isAccepted
 * flag, so the state of server packs can be read.
 */
package net.zenrolor.utility.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_9044;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_9044.class)
@Environment(EnvType.CLIENT)
public interface ServerResourcePackManagerAccessor {
    @Accessor
    List<class_9044.class_9049> getPacks();

    /**
     * The nested mixin targets the entry class separately, which lets the items returned by
     * getPacks be cast to it.
     */
    @Environment(EnvType.CLIENT)
    @Mixin(class_9044.class_9049.class)
    interface PackEntryAccessor {
        @Accessor
        boolean isAccepted();
    }
}
