package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

// Stand-in for Minecraft's net.minecraft.client.util.InputUtil.
public class class_3675 {
	// Stand-in for Minecraft's net.minecraft.client.util.InputUtil$Key.
	public static final class class_306 {
		private final String field_1663;
		private final class_307 field_1666;
		private final int field_1665;

		class_306(String translationKey, class_307 type, int code) {
			this.field_1663 = translationKey;
			this.field_1666 = type;
			this.field_1665 = code;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof class_306 k && k.field_1666 == field_1666 && k.field_1665 == field_1665;
		}

		@Override
		public int hashCode() {
			return field_1666.hashCode() * 31 + field_1665;
		}

		@Override
		public String toString() {
			return field_1663;
		}
	}

	// Stand-in for Minecraft's net.minecraft.client.util.InputUtil$Type.
	public enum class_307 {
		field_1668("key.keyboard"),
		field_1671("scancode"),
		field_1672("key.mouse");

		private final String field_1673;
		private final Int2ObjectMap<class_306> field_1674 = new Int2ObjectOpenHashMap<>();

		class_307(String name) {
			this.field_1673 = name;
		}

		/** createFromCode: one key object per code, kept in the type's map. */
		public class_306 method_1447(int code) {
			return field_1674.computeIfAbsent(code, c -> new class_306(field_1673 + "." + c, this, c));
		}
	}
}
