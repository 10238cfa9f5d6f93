/*
 * Command argument for CameraCommandArgEnum, built on class_7485 with that enum's CODEC and
 * values. cameraCommandArg() is the factory, getCameraCommandArg reads the parsed value back from
 * a context by argument name, and parse forwards to the inherited method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class CameraCommandArgEnumArgumentType extends class_7485<CameraCommandArgEnum> {

	private CameraCommandArgEnumArgumentType() {
		super(CameraCommandArgEnum.CODEC, CameraCommandArgEnum::values);
	}

	public static class_7485<CameraCommandArgEnum> cameraCommandArg() {
		return new CameraCommandArgEnumArgumentType();
	}

	public static CameraCommandArgEnum getCameraCommandArg(final CommandContext<class_2168> context, final String id) {
		return context.getArgument(id, CameraCommandArgEnum.class);
	}

	@Override
	public CameraCommandArgEnum parse(final StringReader reader) throws CommandSyntaxException {
		return super.method_44091(reader);
	}
}
