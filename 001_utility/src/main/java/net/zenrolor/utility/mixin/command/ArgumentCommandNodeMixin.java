/*
 * Before any Brigadier argument node parses, stores three things on the StringReader through
 * StringReaderExtender: the node's name, the context builder when its source is a class_2168, and
 * a reset vector counter. Number-parsing hooks further down can then store text arguments under
 * the node being parsed.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import net.minecraft.class_2168;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArgumentCommandNode.class)
public class ArgumentCommandNodeMixin {
	@Shadow(remap = false)
	@Final
	private String name;
	@Shadow(remap = false)
	@Final
	private ArgumentType<?> type;

	@Inject(at = @At("HEAD"), method = "parse", remap = false)
	private void onParse(StringReader reader, CommandContextBuilder<?> contextBuilder, CallbackInfo ci) {
		StringReaderExtender ext = (StringReaderExtender) reader;
		ext.utility$setCurrentArgName(this.name);
		// For other sources the setter isn't called here, so whatever builder the reader already
		// held is left in place.
		if (contextBuilder.getSource() instanceof class_2168) {
			//noinspection unchecked
			ext.utility$setCurrentContextBuilder((CommandContextBuilder<class_2168>) contextBuilder);
		}
		ext.utility$resetVectorCounter();
	}
}
