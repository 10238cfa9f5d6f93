package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.class_2168;
import net.minecraft.class_3542;
import net.minecraft.class_7485;

public class DirectionArgumentType extends class_7485<Direction> {

	/**
	 * The supplier decides which directions the argument offers and accepts.
	 */
	private DirectionArgumentType(Supplier<Direction[]> allowedDirections) {
		super(class_3542.method_28140(allowedDirections), allowedDirections);
	}

	public static class_7485<Direction> direction() {
		return new DirectionArgumentType(Direction::values);
	}

	/**
	 * Variant whose supplied values leave out ALL. It has its own class, as the argument registry
	 * keys serializers by class.
	 */
	public static class_7485<Direction> directionWithoutAll() {
		return new WithoutAll();
	}

	public static class WithoutAll extends DirectionArgumentType {
		private WithoutAll() {
			super(Direction::valuesWithoutAll);
		}
	}

	public static Direction getDirection(final CommandContext<class_2168> context, final String id) {
		return context.getArgument(id, Direction.class);
	}

	/**
	 * Delegates to the inherited parser, which works from the supplier given at construction.
	 */
	@Override
	public Direction parse(final StringReader reader) throws CommandSyntaxException {
		return super.method_44091(reader);
	}
}
