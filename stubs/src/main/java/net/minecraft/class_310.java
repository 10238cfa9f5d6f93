package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;

// Stand-in for Minecraft's net.minecraft.client.MinecraftClient.
public class class_310 implements Executor {
	private static class_310 instance;

	public class_638 field_1687;
	public final class_315 field_1690;
	public final File field_1697;
	private final class_1041 field_1704;
	public final class_329 field_1705;
	public class_746 field_1724;
	public final class_312 field_1729;
	public class_437 field_1755;
	public class_636 field_1761;
	public final class_327 field_1772 = new class_327();
	public final class_309 field_1774;

	private long field_46553;
	private class_1132 field_1766;
	private class_4071 field_18175;
	private GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
	private class_3300 field_1745 = class_3300.ofDirectories(class_3264.field_14188, List.of());
	private class_32 field_1748;
	private final class_1060 field_1764;
	private final class_1092 field_1763;
	private final class_918 field_1742;
	private final class_4599 field_20909 = new class_4599();
	private final class_9779 field_1728 = class_9779.field_51956;
	private final class_7196 integratedServerLoader = new class_7196();
	private final class_1144 field_1727 = new class_1144();
	private final class_1066 field_40381 = new class_1066();
	private final class_3283 field_1715 = new class_3283();
	private final class_1156 field_1758 = new class_1156();
	private final class_1071 field_1707 = new class_1071();
	private final class_3695 field_16240 = class_3695.field_16280;

	private final Thread thread;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public class_310(File runDirectory) {
		instance = this;
		this.thread = Thread.currentThread();
		this.field_1697 = runDirectory;
		this.field_1690 = new class_315();
		this.field_1704 = new class_1041(854, 480, "Minecraft");
		this.field_1705 = new class_329(this);
		this.field_1729 = new class_312(this);
		this.field_1774 = new class_309(this);
		this.field_1761 = new class_636(this);
		this.field_1748 = new class_32(runDirectory.toPath().resolve("saves"));
		this.field_1764 = new class_1060(field_1745);
		this.field_1763 = new class_1092(field_1764);
		this.field_1742 = new class_918(new class_763(field_1763));
	}

	/** Created lazily with plain defaults; the program's start sets player, world, server... */
	public static synchronized class_310 method_1551() {
		if (instance == null) {
			new class_310(new File("."));
		}
		return instance;
	}

	/** Runs at once on the client thread; tasks from other threads wait for {@link #method_5383()}. */
	@Override
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread) {
			task.run();
		} else {
			synchronized (tasks) {
				tasks.add(task);
			}
		}
	}

	/** executeTask: runs the task now. */
	public void method_18859(Runnable task) {
		task.run();
	}

	/** runTasks: drains the queued tasks; counts one tick of uptime. */
	public void method_5383() {
		field_46553++;
		while (true) {
			Runnable task;
			synchronized (tasks) {
				task = tasks.poll();
			}
			if (task == null) return;
			task.run();
		}
	}

	public void method_1507(class_437 screen) {
		class_437 old = this.field_1755;
		if (old != null && old != screen) old.method_25432();
		this.field_1755 = screen;
		if (screen != null) screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
	}

	public void method_29970(class_437 screen) {
		method_1507(screen);
	}

	public class_1041 method_22683() { return field_1704; }
	public class_4071 method_18506() { return field_18175; }
	public class_3300 method_1478() { return field_1745; }
	public class_918 method_1480() { return field_1742; }
	public class_1144 method_1483() { return field_1727; }
	public class_1066 method_1516() { return field_40381; }
	public class_3283 method_1520() { return field_1715; }
	public class_1060 method_1531() { return field_1764; }
	public class_1092 method_1554() { return field_1763; }
	public class_1132 method_1576() { return field_1766; }
	public class_1156 method_1577() { return field_1758; }
	public class_1071 method_1582() { return field_1707; }
	public class_32 method_1586() { return field_1748; }
	public class_3695 method_16011() { return field_16240; }
	public class_4599 method_22940() { return field_20909; }
	public class_9779 method_60646() { return field_1728; }
	public GameProfile method_53462() { return gameProfile; }

	public class_7196 method_41735() { return integratedServerLoader; }

	/**
	 * reloadResources: the resource manager over the loaded packs (the class path roots that hold
	 * assets/, where the mods' resources are read, then each folder of resourcepacks/ in the run
	 * directory, all enabled), then the reloaders: the models are read and baked, and the item
	 * models take the new ones.
	 */
	public CompletableFuture<Void> method_1521() {
		List<Path> packs = new ArrayList<>();
		try {
			for (URL url : Collections.list(class_310.class.getClassLoader().getResources("assets"))) {
				if (url.getProtocol().equals("file")) packs.add(Path.of(url.toURI()).getParent());
			}
			File[] userPacks = new File(field_1697, "resourcepacks").listFiles(File::isDirectory);
			if (userPacks != null) {
				Arrays.sort(userPacks);
				for (File pack : userPacks) packs.add(pack.toPath());
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		field_1745 = class_3300.ofDirectories(class_3264.field_14188, packs);
		return field_1763.method_25931(null, field_1745, field_16240, field_16240, Runnable::run, this)
				.thenRun(() -> field_1742.method_4012().method_3310());
	}

	public Function<class_2960, class_1058> method_1549(class_2960 atlasId) {
		return id -> field_1763.method_24153(atlasId).method_4608(id);
	}
}
