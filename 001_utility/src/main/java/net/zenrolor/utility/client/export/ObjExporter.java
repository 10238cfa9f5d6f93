package net.zenrolor.utility.client.export;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Writes a region of the client world as an OBJ model. Each block is a plain unit cube (the
 * placeholder for its real model), with no textures.
 */
@Environment(EnvType.CLIENT)
public class ObjExporter {
	/**
	 * For each side (down, up, north, south, west, east): its normal, then its four corners,
	 * counter-clockwise seen from outside.
	 */
	private static final int[][] SIDES = {
			{0, -1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1},
			{0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
			{0, 0, -1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
			{0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1},
			{-1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1},
			{1, 0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0}
	};

	/**
	 * Writes exports/&lt;name&gt;.obj and exports/&lt;name&gt;.mtl under the game directory. Blocks between
	 * min and max (both included) that are not air become cubes placed relative to min; a side is
	 * written only when the block next to it is air or lies outside the region. With connected,
	 * every block uses one shared material; otherwise each block id has its own material.
	 */
	public static void writePlaceholder(class_310 client, class_2338 min, class_2338 max, String name, boolean connected) throws IOException {
		class_638 world = client.field_1687;
		if (world == null) {
			throw new IOException("No world loaded");
		}
		File folder = new File(client.field_1697, "exports");
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}

		Set<String> materials = new LinkedHashSet<>();
		int vertices = 0;
		try (PrintWriter obj = new PrintWriter(new File(folder, name + ".obj"), StandardCharsets.UTF_8)) {
			obj.println("mtllib " + name + ".mtl");
			// One UV per corner and one normal per side, shared by every face
			obj.println("vt 0 1");
			obj.println("vt 0 0");
			obj.println("vt 1 0");
			obj.println("vt 1 1");
			for (int[] side : SIDES) {
				obj.println("vn " + side[0] + " " + side[1] + " " + side[2]);
			}

			String current = null;
			for (int x = min.method_10263(); x <= max.method_10263(); x++) {
				for (int y = min.method_10264(); y <= max.method_10264(); y++) {
					for (int z = min.method_10260(); z <= max.method_10260(); z++) {
						class_2680 state = world.method_8320(new class_2338(x, y, z));
						if (state.method_26215()) continue;

						String material = connected ? name : class_7923.field_41175.method_10221(state.method_26204()).toString().replace(':', '_');
						for (int s = 0; s < SIDES.length; s++) {
							int[] side = SIDES[s];
							int nx = x + side[0], ny = y + side[1], nz = z + side[2];
							boolean outside = nx < min.method_10263() || nx > max.method_10263()
									|| ny < min.method_10264() || ny > max.method_10264()
									|| nz < min.method_10260() || nz > max.method_10260();
							if (!outside && !world.method_8320(new class_2338(nx, ny, nz)).method_26215()) continue;

							if (!material.equals(current)) {
								obj.println("usemtl " + material);
								materials.add(material);
								current = material;
							}
							for (int c = 0; c < 4; c++) {
								obj.println("v " + (x - min.method_10263() + side[3 + c * 3]) + " " + (y - min.method_10264() + side[4 + c * 3]) + " " + (z - min.method_10260() + side[5 + c * 3]));
							}
							// OBJ indices start at 1
							obj.println("f " + (vertices + 1) + "/1/" + (s + 1) + " " + (vertices + 2) + "/2/" + (s + 1) + " " + (vertices + 3) + "/3/" + (s + 1) + " " + (vertices + 4) + "/4/" + (s + 1));
							vertices += 4;
						}
					}
				}
			}
		}

		try (PrintWriter mtl = new PrintWriter(new File(folder, name + ".mtl"), StandardCharsets.UTF_8)) {
			for (String material : materials) {
				mtl.println("newmtl " + material);
				mtl.println("Kd 1 1 1");
			}
		}
	}
}
