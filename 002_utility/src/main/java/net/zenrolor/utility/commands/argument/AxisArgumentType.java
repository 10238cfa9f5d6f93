/*
 * Command argument for class_2350.class_2351 values, built on class_7485 with field_25065 as the
 * codec and the constants from values. axis() creates instances, getAxis reads the parsed value
 * back from a context by argument name, and parse only forwards to the inherited method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2350;
import net.minecraft.class_7485;

public class AxisArgumentType extends class_7485<class_2350.class_2351> {

	private AxisArgumentType() {
		super(class_2350.class_2351.field_25065, class_2350.class_2351::values);
	}

	public static class_7485<class_2350.class_2351> axis() {
		return new AxisArgumentType();
	}

	public static class_2350.class_2351 getAxis(final CommandContext<class_2168> context, final String id) {
		return context.getArgument(id, class_2350.class_2351.class);
	}

	@Override
	public class_2350.class_2351 parse(final StringReader reader) throws CommandSyntaxException {
		return super.method_44091(reader);
	}
}
