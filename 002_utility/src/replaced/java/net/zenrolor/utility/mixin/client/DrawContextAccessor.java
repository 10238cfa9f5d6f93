/*
 * Generates an invoker, callTryDraw, that lets other code call the target's tryDraw with no
 * arguments and no result.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public interface DrawContextAccessor {
    @Invoker
    void callTryDraw();
}
