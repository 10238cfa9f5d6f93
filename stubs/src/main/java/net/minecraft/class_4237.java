package net.minecraft;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

// Stand-in for Minecraft's net.minecraft.client.sound.SoundLoader. There are no sound files here:
// a sound is loaded only if it was added with addStatic.
public class class_4237 {
	private final Map<class_2960, CompletableFuture<class_4231>> field_18944 = new HashMap<>();

	public CompletableFuture<class_4231> method_19743(class_2960 id) {
		return field_18944.computeIfAbsent(id, key -> CompletableFuture.failedFuture(new FileNotFoundException(key.toString())));
	}

	/** Not in the game's API: makes a sound loadable. */
	public void addStatic(class_2960 id, class_4231 sound) {
		field_18944.put(id, CompletableFuture.completedFuture(sound));
	}
}
