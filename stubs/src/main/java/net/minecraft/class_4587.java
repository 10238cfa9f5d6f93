package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

// Stand-in for Minecraft's net.minecraft.client.util.math.MatrixStack: a stack of transforms.
public class class_4587 {
	private final Deque<class_4665> field_20898 = new ArrayDeque<>();

	public class_4587() {
		field_20898.add(new class_4665(new Matrix4f(), new Matrix3f()));
	}

	public void method_46416(float x, float y, float z) {
		field_20898.getLast().field_21327.translate(x, y, z);
	}

	public void method_22905(float x, float y, float z) {
		class_4665 entry = field_20898.getLast();
		entry.field_21327.scale(x, y, z);
		if (x == y && y == z) {
			if (x < 0) entry.field_21328.scale(-1.0F);
		} else {
			entry.field_21328.scale(1.0F / x, 1.0F / y, 1.0F / z);
			entry.field_48930 = false;
		}
	}

	public void method_22907(Quaternionf rotation) {
		class_4665 entry = field_20898.getLast();
		entry.field_21327.rotate(rotation);
		entry.field_21328.rotate(rotation);
	}

	public void method_22903() {
		field_20898.addLast(new class_4665(field_20898.getLast()));
	}

	public void method_22909() {
		field_20898.removeLast();
	}

	public class_4665 method_23760() {
		return field_20898.getLast();
	}

	public void method_34426() {
		class_4665 entry = field_20898.getLast();
		entry.field_21327.identity();
		entry.field_21328.identity();
		entry.field_48930 = true;
	}

	// Stand-in for Minecraft's net.minecraft.client.util.math.MatrixStack$Entry.
	public static class class_4665 {
		final Matrix4f field_21327;
		final Matrix3f field_21328;
		boolean field_48930 = true;

		class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
			this.field_21327 = positionMatrix;
			this.field_21328 = normalMatrix;
		}

		class_4665(class_4665 other) {
			this.field_21327 = new Matrix4f(other.field_21327);
			this.field_21328 = new Matrix3f(other.field_21328);
			this.field_48930 = other.field_48930;
		}

		public Matrix4f method_23761() {
			return field_21327;
		}

		public Matrix3f method_23762() {
			return field_21328;
		}
	}
}
