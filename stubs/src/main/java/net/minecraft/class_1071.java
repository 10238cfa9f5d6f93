package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.concurrent.CompletableFuture;

// Stand-in for Minecraft's net.minecraft.client.texture.PlayerSkinProvider.
public class class_1071 {
	/** fetchSkinTextures: no download here, every profile gets the default wide skin. */
	public CompletableFuture<class_8685> method_52863(GameProfile profile) {
		return CompletableFuture.completedFuture(class_8685.ofDefault(profile));
	}
}
