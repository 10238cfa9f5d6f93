/*
 * Exposes, through Mixin-generated members on the targeted class, an instance method that checks
 * trust for a UUID and two static entity predicates that other code can call and read.
 */
package net.zenrolor.utility.mixin.entity;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_4019;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4019.class)
public interface FoxEntityAccessor {

    @Invoker
    boolean callCanTrust(UUID uuid);

    @Accessor
    static Predicate<class_1297> getJUST_ATTACKED_SOMETHING_FILTER() {
        // The throw is reached only if Mixin never replaced this body with the generated field
        // read.
        throw new AssertionError("Replaced By Mixin");
    }

    @Accessor
    static Predicate<class_1297> getCHICKEN_AND_RABBIT_FILTER() {
        throw new AssertionError("Replaced By Mixin");
    }
}
