package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

// Stand-in for Minecraft's net.minecraft.client.sound.Channel: the sources in use.
public class class_4235 {
	private final Set<class_4236> field_18937 = new HashSet<>();
	private final Executor field_18939;

	public class_4235(Executor executor) {
		this.field_18939 = executor;
	}

	public class_4236 add(class_4224 source) {
		class_4236 manager = new class_4236(source);
		field_18937.add(manager);
		return manager;
	}

	// Stand-in for Minecraft's net.minecraft.client.sound.Channel$SourceManager.
	public class class_4236 {
		class_4224 field_18941;

		public class_4236(class_4224 source) {
			this.field_18941 = source;
		}

		/** run: hands the source to the action on the channel's executor. */
		public void method_19735(Consumer<class_4224> action) {
			field_18939.execute(() -> method_19737(action));
		}

		private void method_19737(Consumer<class_4224> action) {
			if (field_18941 != null) action.accept(field_18941);
		}
	}
}
