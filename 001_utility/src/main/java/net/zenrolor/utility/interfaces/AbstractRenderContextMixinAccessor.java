/*
 * Client-only, through Fabric's @Environment. Declares one operation taking an Indigo mutable quad
 * and a class_4588 buffer.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.minecraft.class_4588;

@Environment(EnvType.CLIENT)
public interface AbstractRenderContextMixinAccessor
{
    void utility$bufferQuadReverted(MutableQuadViewImpl quad, class_4588 buff);
}
