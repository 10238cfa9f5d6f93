/*
 * Bridges class_2270's per-instance argument name and context builder to the static fields in
 * UtilityCommands that LookingPosArgumentMixin reads while coordinates are parsed. It also passes
 * getRotation's result through NumberTextFormatter.readPosArg. The bridge is a single static slot,
 * so each parse overwrites the values left by the previous one.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2270;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2270.class)
public abstract class RotationArgumentTypeMixin implements ArgumentTypeMixinAccess {
	
	/**
	 * Runs at HEAD, before any coordinate is read. It publishes the name and builder and resets
	 * NumberTextFormatter's vector counter for this parse. utility$$setCurrentArgName must already
	 * have been called for the published values to be this argument's own.
	 */
	@Inject(method="parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;", at=@At(value="HEAD"))
	private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
		UtilityCommands.argName = name;
		UtilityCommands.contextBuilder = contextBuilder;
		NumberTextFormatter.resetVectorCounter();
	}
	
	/**
	 * At TAIL the original rotation already exists. readPosArg receives it together with the name
	 * and context, and its result replaces the return value.
	 */
	@Inject(method="getRotation", at = @At(value = "TAIL"), cancellable = true)
	private static void onGetRotation(CommandContext<class_2168> context, String name, CallbackInfoReturnable<class_2267> cir) {
		cir.setReturnValue(NumberTextFormatter.readPosArg(cir.getReturnValue(), name, context));
	}
	
	@Unique
	String name = "";
	@Unique
	CommandContextBuilder<class_2168> contextBuilder = null;
	@Override
	public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
		this.name = name;
		this.contextBuilder = contextBuilder;
	}
}
