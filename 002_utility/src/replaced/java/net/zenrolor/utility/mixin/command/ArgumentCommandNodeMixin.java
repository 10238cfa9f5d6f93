/*
 * Before any Brigadier ArgumentCommandNode parses, passes the node's argument name and context
 * builder to its argument type and resets NumberTextFormatter's vector counter. Argument types
 * implementing ArgumentTypeMixinAccess, the position and double mixins here, keep these values so
 * their parse hooks can record text arguments under that name.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import net.minecraft.class_2168;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArgumentCommandNode.class)
public class ArgumentCommandNodeMixin {
	
	@Shadow(remap = false) @Final private String name;
	
	@Shadow(remap = false) @Final private ArgumentType<?> type;
	
	@Inject(
			method = "parse",
			at = @At("HEAD"),
			remap = false
	)
	private void onParse(StringReader reader, CommandContextBuilder<?> contextBuilder, CallbackInfo ci) {
		// The builder is only passed when the source is class_2168, since the setter takes a
		// class_2168 builder; otherwise the type keeps whatever name and builder were set earlier.
		if(this.type instanceof ArgumentTypeMixinAccess access && contextBuilder.getSource() instanceof class_2168) {
			access.utility$$setCurrentArgName(this.name, (CommandContextBuilder<class_2168>) contextBuilder);
		}
		
		// Runs for every argument node, whatever its type, so each argument's coordinate naming
		// starts fresh.
		NumberTextFormatter.resetVectorCounter();
	}
}
