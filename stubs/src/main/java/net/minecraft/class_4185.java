package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.widget.ButtonWidget: a message and an action.
public class class_4185 {
	private final class_2561 message;
	protected final class_4241 field_22767;
	private final int x, y, width, height;

	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
		this.field_22767 = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/** onPress */
	public void method_25306() {
		field_22767.onPress(this);
	}

	public class_2561 method_25369() {
		return message;
	}

	// Stand-in for Minecraft's net.minecraft.client.gui.widget.ButtonWidget$PressAction.
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	// Stand-in for Minecraft's net.minecraft.client.gui.widget.ButtonWidget$Builder.
	public static class class_7840 {
		private final class_2561 field_40756;
		private final class_4241 field_40757;
		private int field_40759, field_40760, field_40761 = 150, field_40762 = 20;

		public class_7840(class_2561 message, class_4241 onPress) {
			this.field_40756 = message;
			this.field_40757 = onPress;
		}

		public class_4185 method_46431() {
			return new class_4185(field_40759, field_40760, field_40761, field_40762, field_40756, field_40757);
		}
	}
}
