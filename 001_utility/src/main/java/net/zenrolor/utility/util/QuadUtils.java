/*
 * Reads and sets a culling flag on a quad through a mixin accessor, and setting it also writes a
 * marker into the quad's vertex data.
 */
package net.zenrolor.utility.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_777;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;

@Environment(EnvType.CLIENT)
public class QuadUtils {

	public static boolean isCullingEnabled(class_777 quad) {
		return ((BakedQuadMixinAccessor) quad).utility$isCullingEnabled();
	}

	public static class_777 setCullingEnabled(class_777 quad, boolean cullingEnabled) {

		// store the culling state in vertex data entry 31
		quad.method_3357()[31] = cullingEnabled ? 0 : -144;

		((BakedQuadMixinAccessor) quad).utility$setCullingEnabled(cullingEnabled);
		// Returns the same quad so calls can be chained.
		return quad;
	}

}
