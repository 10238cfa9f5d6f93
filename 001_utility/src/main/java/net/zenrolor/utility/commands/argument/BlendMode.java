/*
 * Four blend modes, each paired with a lowercase id that method_15434 returns; CODEC is built from
 * values() through class_3542.method_28140.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum BlendMode implements class_3542
{
    TRANSLUCENT("translucent"), ADDITIVE("additive"), GLINT("glint"), CRUMBLING("crumbling");

    public static final Codec<BlendMode> CODEC = class_3542.method_28140(BlendMode::values);

    public final String id;

    BlendMode(String id)
    {
        this.id = id;
    }

    @Override
    public String method_15434()
    {
        return id;
    }
}
