/*
 * Client-only setter and getter pairs for two separate flags, named for blurring and darkening.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface CustomGuiExtender
{
    void utility$setApplyBlur(boolean blur);
    boolean utility$canApplyBlur();

    void utility$setDarken(boolean darken);
    boolean utility$canDarken();
}
