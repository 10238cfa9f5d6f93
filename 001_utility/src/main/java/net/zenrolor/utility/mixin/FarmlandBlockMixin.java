package net.zenrolor.utility.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_2344.class)
public abstract class FarmlandBlockMixin {
	// With trampleFarmland off, the farmland is not turned to dirt; the fall itself still counts
	@WrapWithCondition(method = "onLandedUpon", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/block/FarmlandBlock;setToDirt(Lnet/minecraft/entity/Entity;Lnet/minecraft/block/BlockState;Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;)V"))
	private boolean canTrample(class_1297 entity, class_2680 state, class_1937 world, class_2338 pos) {
		return world.method_8450().method_8355(UtilityGamerules.TRAMPLE_FARMLAND);
	}
}
