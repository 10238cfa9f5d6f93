/*
 * Computes an axis-aligned box around the region that an inverse view-projection matrix covers. It
 * maps each clip-space cube corner back through the matrix and keeps the per-axis extremes of the
 * results.
 */
package net.zenrolor.utility.util;

import net.minecraft.class_238;
import net.minecraft.class_243;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BoxUtils {
	// Unprojects the eight corners of the clip-space cube and returns the box that encloses them
	public static class_238 buildBoxEnclosingProj(Matrix4f invViewProj) {
		Vector3f[] corners = new Vector3f[8];
		int index = 0;
		for (int x = -1; x <= 1; x += 2) {
			for (int y = -1; y <= 1; y += 2) {
				for (int z = -1; z <= 1; z += 2) {
					Vector4f clipSpaceCorner = new Vector4f(x, y, z, 1.0f);
					Vector4f worldSpaceCorner = invViewProj.transform(new Vector4f(clipSpaceCorner));
					// Dividing by w turns the homogeneous result into a 3D point. A w of zero
					// gives infinite or NaN coordinates.
					worldSpaceCorner.div(worldSpaceCorner.w);
					corners[index++] = new Vector3f(worldSpaceCorner.x, worldSpaceCorner.y, worldSpaceCorner.z);
				}
			}
		}
		// Both start as copies of the first corner, so the in-place min and max calls never alter
		// corners[0].
		Vector3f min = new Vector3f(corners[0]);
		Vector3f max = new Vector3f(corners[0]);
		for (int i = 1; i < corners.length; ++i) {
			min.min(corners[i]);
			max.max(corners[i]);
		}
		return new class_238(new class_243(min.x, min.y, min.z), new class_243(max.x, max.y, max.z));
	}
}
