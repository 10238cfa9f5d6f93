/*
 * Exposes one static method and two static exception fields of class_5687 to other code through
 * Mixin-generated bodies. The bodies shown throw AssertionError and are reached only if the mixin
 * was not applied.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.exceptions.Dynamic3CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.class_1263;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_5687;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_5687.class)
public interface ItemCommandAccessor {
    /**
     * The invoker's parameters mirror the target method's signature, so callers pass the source,
     * position and failure exception type directly.
     */
    @Invoker static class_1263 callGetInventoryAtPos(class_2168 source, class_2338 pos, Dynamic3CommandExceptionType blockFailure) {
        throw new AssertionError("Replaced By Mixin");
    }

    /**
     * The accessor names follow the target field names, which is how Mixin finds the fields.
     */
    @Accessor static Dynamic3CommandExceptionType getNOT_A_CONTAINER_TARGET_EXCEPTION(){
        throw new AssertionError("Replaced By Mixin");
    }

    @Accessor static DynamicCommandExceptionType getNO_SUCH_SLOT_TARGET_EXCEPTION() {
        throw new AssertionError("Replaced By Mixin");
    }
}
