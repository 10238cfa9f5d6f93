/*
 * Client-only setter and getter for a per-object culling flag, kept under the utility$ prefix.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface BakedQuadMixinAccessor {
    void utility$setCullingEnabled(boolean enabled);
    boolean utility$isCullingEnabled();
}
