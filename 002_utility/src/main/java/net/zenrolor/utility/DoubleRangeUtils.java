/*
 * Converts a double range whose bounds are each optional to and from a byte buffer and an NBT
 * compound, and also prints it and clamps values to it. In the buffer each bound is preceded by a
 * presence flag; in the compound a missing bound is simply an absent "min" or "max" key. Readers
 * choose a factory by which bounds are present: both, min only, max only, or none, which gives the
 * unbounded constant.
 */
package net.zenrolor.utility;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2096;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

public class DoubleRangeUtils {

	/**
	 * Must read in writeInBuf's order: min flag, min, max flag, max. A range with only min 1.5
	 * reads as true, 1.5, false.
	 */
	public static class_2096.class_2099 fromBuf(ByteBuf byteBuf) {
		if (byteBuf.readBoolean()) {
			double min = byteBuf.readDouble();
			if (byteBuf.readBoolean()) {
				double max = byteBuf.readDouble();
				return class_2096.class_2099.method_35285(min, max);
			} else {
				return class_2096.class_2099.method_9050(min);
			}
		} else {
			if (byteBuf.readBoolean()) {
				double max = byteBuf.readDouble();
				return class_2096.class_2099.method_35286(max);
			} else {
				return class_2096.class_2099.field_9705;
			}
		}
	}

	public static void writeInBuf(ByteBuf byteBuf, class_2096.class_2099 range) {
		byteBuf.writeBoolean(range.comp_1805().isPresent());
		if (range.comp_1805().isPresent()) byteBuf.writeDouble(range.comp_1805().get());
		byteBuf.writeBoolean(range.comp_1806().isPresent());
		if (range.comp_1806().isPresent()) byteBuf.writeDouble(range.comp_1806().get());
	}

	public static class_2520 toNbt(class_2096.class_2099 range) {
		class_2487 compound = new class_2487();

		if (range.comp_1805().isPresent()) {
			compound.method_10549("min", range.comp_1805().get());
		}
		if (range.comp_1806().isPresent()) {
			compound.method_10549("max", range.comp_1806().get());
		}

		return compound;
	}

	/**
	 * A compound without either key yields the unbounded range.
	 */
	public static class_2096.class_2099 fromNbt(class_2487 compound) {
		if (compound.method_10545("min")) {
			double min = compound.method_10574("min");
			if (compound.method_10545("max")) {
				double max = compound.method_10574("max");
				return class_2096.class_2099.method_35285(min, max);
			} else {
				return class_2096.class_2099.method_9050(min);
			}
		} else {
			if (compound.method_10545("max")) {
				double max = compound.method_10574("max");
				return class_2096.class_2099.method_35286(max);
			} else {
				return class_2096.class_2099.field_9705;
			}
		}
	}

	/**
	 * Prints forms such as "{1.0..}" or "{..}", leaving an absent side blank.
	 */
	public static void print(class_2096.class_2099 range) {
		System.out.print("{");
		if (range.comp_1805().isPresent()) {
			System.out.print(range.comp_1805().get());
		}
		System.out.print("..");
		if (range.comp_1806().isPresent()) {
			System.out.print(range.comp_1806().get());
		}
		System.out.print("}\n");
	}

	/**
	 * Raises val to min and lowers it to max; an absent bound leaves that side open. With 0..10,
	 * -3 gives 0 and 12 gives 10.
	 */
	public static double clampValInRange(double val, class_2096.class_2099 range) {
		if (range.comp_1805().isPresent() && val < range.comp_1805().get()) val = range.comp_1805().get();
		if (range.comp_1806().isPresent() && val > range.comp_1806().get()) val = range.comp_1806().get();

		return val;
	}

}
