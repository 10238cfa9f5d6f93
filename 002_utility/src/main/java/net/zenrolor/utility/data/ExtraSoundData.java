/*
 * Client-only holder for extra sound settings: play time, repeat, pause and attenuation values,
 * each group paired with a dirty flag, all starting false, zero or null.
 */
package net.zenrolor.utility.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;

@Environment(EnvType.CLIENT)
public class ExtraSoundData {
    public boolean playTimeDirty = false;
    public float playTime = 0.0f;

    public boolean repeatDirty = false;
    public boolean repeat = false;

    public boolean pauseDirty = false;
    public boolean pause = false;

    public boolean attenuationDirty = false;
    public class_1113.class_1114 attenuationType = null;
    public float attenuation = 0.0f;
}
