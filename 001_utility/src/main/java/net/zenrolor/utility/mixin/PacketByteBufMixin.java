/*
 * Mixin that adds PacketByteBufExtension to the interfaces of class_2540 and declares nothing
 * else.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_2540;
import net.zenrolor.utility.networking.PacketByteBufExtension;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2540.class)
public interface PacketByteBufMixin extends PacketByteBufExtension {
}
