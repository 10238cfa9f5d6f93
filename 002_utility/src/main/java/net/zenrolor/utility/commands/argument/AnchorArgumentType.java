/*
 * Command argument that reads an Anchor through the class_7485 base, built from Anchor.CODEC and
 * Anchor.values. The private constructor leaves anchor() as the way to create it, and getAnchor
 * fetches the parsed value from a command context by argument name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class AnchorArgumentType extends class_7485<Anchor> {

	private AnchorArgumentType() {
		super(Anchor.CODEC, Anchor::values);
	}

	public static class_7485<Anchor> anchor() {
		return new AnchorArgumentType();
	}

	public static Anchor getAnchor(final CommandContext<class_2168> context, final String id) {
		return context.getArgument(id, Anchor.class);
	}

	@Override
	public Anchor parse(final StringReader reader) throws CommandSyntaxException {
		return super.method_44091(reader);
	}
}
