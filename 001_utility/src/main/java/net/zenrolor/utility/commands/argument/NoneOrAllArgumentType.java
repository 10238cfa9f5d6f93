/*
 * Command argument for the two-valued State enum nested below; the constructor builds its codec
 * from State.values() with class_3542.method_28140 and hands it, with values(), to class_7485, and
 * parse defers to method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_3542;
import net.minecraft.class_7485;

public class NoneOrAllArgumentType extends class_7485<NoneOrAllArgumentType.State> {

	private NoneOrAllArgumentType() {
		super(class_3542.method_28140(State::values), State::values);
	}

	public static class_7485<State> noneOrAll() {
		return new NoneOrAllArgumentType();
	}

	public static State get(CommandContext<class_2168> context, String id) {
		return context.getArgument(id, State.class);
	}

	@Override
	public State parse(StringReader stringReader) throws CommandSyntaxException {
		return super.method_44091(stringReader);
	}

	public enum State implements class_3542 {
		NONE, ALL;

		@Override
		public String method_15434() {
			// The id is the constant's name itself, uppercase NONE or ALL.
			return this.name();
		}
	}
}
