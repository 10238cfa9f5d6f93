/*
 * Command argument for ItemType built on class_7485 with ItemType.CODEC and ItemType.values.
 * itemType() creates it, getItemType reads the parsed value from a context by argument name, and
 * parse forwards to method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class ItemTypeArgumentType extends class_7485<ItemType> {

	private ItemTypeArgumentType() {
		super(ItemType.CODEC, ItemType::values);
	}

	public static class_7485<ItemType> itemType() {
		return new ItemTypeArgumentType();
	}

	public static ItemType getItemType(final CommandContext<class_2168> context, final String id) {
		return context.getArgument(id, ItemType.class);
	}

	@Override
	public ItemType parse(final StringReader reader) throws CommandSyntaxException {
		return super.method_44091(reader);
	}
}
