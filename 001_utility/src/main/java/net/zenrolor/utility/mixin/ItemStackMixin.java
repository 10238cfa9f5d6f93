/*
 * Changes class_1799 behaviour based on the mod's item components. takesDamageFrom is adjusted
 * after vanilla decides, so stacks with CACTUS_RESISTANT or EXPLOSION_RESISTANT ignore matching
 * sources. damage is hooked twice. At its start, it stops all work once a BREAK stack's
 * method_7919() reaches method_7936(). Just before the stack is decremented, BREAK decides whether
 * the decrement happens and which commands run. The drink sound, eat sound and use action getters
 * return FOOD_EXTRA_TYPE overrides when present and otherwise keep the vanilla result.
 */
package net.zenrolor.utility.mixin;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.item.v1.FabricItemStack;
import net.minecraft.class_1282;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_9322;
import net.minecraft.class_9323;
import net.zenrolor.utility.data.UseComponent;
import net.zenrolor.utility.datapacks.item.BreakComponent;
import net.zenrolor.utility.item.component.UtilityComponents;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
abstract public class ItemStackMixin implements class_9322, FabricItemStack {

	@Shadow @Final @Deprecated @Nullable
	private class_1792 field_8038;

	@Shadow
	public abstract int method_7936();

	@Shadow
	public abstract int method_7919();

	@Shadow
	public abstract class_9323 method_57353();

	@Inject(method = "takesDamageFrom", at = @At(value = "RETURN"), cancellable = true)
	public void takesDamageFrom(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
		// Only a true result is reconsidered; a stack vanilla already protects stays protected.
		if (!cir.getReturnValue()) return;
		var itemStack = (class_1799) (Object) this;
		// Each component clears the result only for its own source check; a stack with both still
		// takes damage from every other source.
		if (source.method_49708(class_8111.field_42344) && itemStack.method_57826(UtilityComponents.CACTUS_RESISTANT)) {
			cir.setReturnValue(false);
		} else if (source.method_48789(class_8103.field_42249) && itemStack.method_57826(UtilityComponents.EXPLOSION_RESISTANT)) {
			cir.setReturnValue(false);
		}
	}

	/**
	 * Because Mixin merges this class into class_1799, the cast always holds at runtime.
	 */
	private class_1799 self(){
		return (class_1799)(Object)this;
	}

	@Inject(method = "damage(ILnet/minecraft/server/world/ServerWorld;Lnet/minecraft/server/network/ServerPlayerEntity;Ljava/util/function/Consumer;)V", at = @At(value = "HEAD"), cancellable = true)
	public void onDamageHead(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback, CallbackInfo ci) {
		// if the component is present and the item is already fully damaged, cancel
		if(this.self().method_57826(UtilityComponents.BREAK) && this.self().method_7919() >= this.self().method_7936()){
			// Cancelling at the start means no further damage is applied and no BREAK commands run
			// for an already used-up stack.
			ci.cancel();
		}

	}

	/**
	 * Only reached on the path where damage is about to decrement the stack; cancelling skips that
	 * decrement and everything after it in damage.
	 */
	@Inject(method = "damage(ILnet/minecraft/server/world/ServerWorld;Lnet/minecraft/server/network/ServerPlayerEntity;Ljava/util/function/Consumer;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;decrement(I)V"), cancellable = true)
	public void onDamage(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback, CallbackInfo ci) {
		// if the component is present, it decides whether the item breaks and which commands run
		BreakComponent breakComponent = this.self().method_57824(UtilityComponents.BREAK);
		if (breakComponent != null) {
			// ci.cancel() only takes effect after this handler returns, so the commands below
			// still run even when the stack does not break.
			if (!breakComponent.breaks()) {
				//break no more
				ci.cancel();
			}

			if (!breakComponent.command().isEmpty()) {
				for (String command : breakComponent.command()) {
					// Commands need a player with a server; when damage is called with a null
					// player they are skipped silently.
					if (player != null && player.method_5682() != null) {
						// Each command is executed in list order through method_44252, using a
						// source built from the player with method_5671().method_9217().
						player.method_5682().method_3734().method_44252(player.method_5671().method_9217(), command);
					}
				}
			}
		}
	}

	@Inject(method = "getDrinkSound", at = @At(value = "RETURN"), cancellable = true)
	public void drink(CallbackInfoReturnable<class_3414> cir){
		if(this.method_57826(UtilityComponents.FOOD_EXTRA_TYPE)){
			var foodExtra = this.method_57824(UtilityComponents.FOOD_EXTRA_TYPE);
			// An empty drinkSound keeps the vanilla sound; the same rule holds for the eat sound
			// and use action below.
			foodExtra.drinkSound().ifPresent(cir::setReturnValue);
		}
	}

	@Inject(method = "getEatSound", at = @At(value = "RETURN"), cancellable = true)
	public void eat(CallbackInfoReturnable<class_3414> cir){
		if(this.method_57826(UtilityComponents.FOOD_EXTRA_TYPE)){
			var foodExtra = this.method_57824(UtilityComponents.FOOD_EXTRA_TYPE);
			foodExtra.eatSound().ifPresent(cir::setReturnValue);
		}
	}

	@Inject(method = "getUseAction", at = @At(value = "RETURN"), cancellable = true)
	public void action(CallbackInfoReturnable<class_1839> cir){
		if(this.method_57826(UtilityComponents.FOOD_EXTRA_TYPE)){
			var food = this.method_57824(UtilityComponents.FOOD_EXTRA_TYPE);
			// The configured animation is turned into a class_1839 through
			// UseComponent.Animation::getAction before replacing the vanilla action.
			food.animation().map(UseComponent.Animation::getAction).ifPresent(cir::setReturnValue);
		}
	}
}
