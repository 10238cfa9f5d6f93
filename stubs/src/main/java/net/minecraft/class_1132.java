package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.integrated.IntegratedServer: the server running inside
// the client for a single-player world.
public class class_1132 extends MinecraftServer {
	public class_1132(Path worldFolder) {
		super(worldFolder);
	}
}
