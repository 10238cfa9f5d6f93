/*
 * Adds a culling flag, starting true, to each instance of the mixed-in class; other code reads and
 * sets it through the BakedQuadMixinAccessor methods implemented here.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_777;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_777.class)
public class BakedQuadMixin implements BakedQuadMixinAccessor {
    /**
     * Instances that were never set keep culling on.
     */
    @Unique
    private boolean cullingEnabled = true;

    @Override
    public void utility$setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    @Override
    public boolean utility$isCullingEnabled() {
        return this.cullingEnabled;
    }
}
