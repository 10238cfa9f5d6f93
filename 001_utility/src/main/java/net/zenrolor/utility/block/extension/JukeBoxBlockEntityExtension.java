/*
 * Interface that lets an implementor be handed a play context wrapping one class_3222 value.
 */
package net.zenrolor.utility.block.extension;

import net.minecraft.class_3222;

public interface JukeBoxBlockEntityExtension {
    void setPlayContext(PlayContext context);

    record PlayContext(class_3222 player) {
    }
}
