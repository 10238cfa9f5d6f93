/*
 * A client-side FancyMenu action that copies a template world directory into a new save folder,
 * sets the level name, and can then load the world. Its value is a single string,
 * templatePath:startWorld:newName. The nested editor screen builds it with buildString, and both
 * execute and the screen's constructor parse it with the same three-part split. execute gets a
 * folder name from toDirectoryName, copies the tree, opens a session to set the name, and starts
 * loading only when asked to. Each failing step returns early. editValue opens the editor, and a
 * confirmed value replaces the instance's value.
 */
package net.zenrolor.utility.fancymenu.actions;

import de.keksuccino.fancymenu.customization.action.Action;
import de.keksuccino.fancymenu.customization.action.ActionInstance;
import de.keksuccino.fancymenu.util.LocalizationUtils;
import de.keksuccino.fancymenu.util.cycle.LocalizedGenericValueCycle;
import de.keksuccino.fancymenu.util.rendering.ui.screen.StringBuilderScreen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_332;
import net.minecraft.class_370;
import net.minecraft.class_4239;
import net.minecraft.class_424;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7196;
import net.minecraft.class_8579;
import net.minecraft.class_8669;
import net.zenrolor.utility.Utility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class CreateWorldFromTemplateAction extends Action {

	public CreateWorldFromTemplateAction() {
		super("utility-create_world_from_template");
	}

	@Override
	public boolean hasValue() {
		return true;
	}

	@Override
	public void execute(@Nullable String value) {
		class_310 client = class_310.method_1551();
		if (value != null) {
			// value format: templatePath:startWorld:newName
			String[] values = value.split(":", 3);
			if (values.length < 3) {
				return;
			}
			String templatePath = values[0];
			// Only "false", in any letter case, turns loading off, so "no" or "0" still starts the
			// world.
			boolean startWorldToo = !"false".equalsIgnoreCase(values[1]);
			String newName = values[2];
			String newSavePath = CreateWorldFromTemplateAction.toDirectoryName(newName);

			// The template path is resolved against client.field_1697's path. The target uses the
			// same directory that toDirectoryName passes to method_19773.
			Path sourceDir = client.field_1697.toPath().resolve(templatePath);
			Path targetDir = client.method_1586().method_19636().resolve(newSavePath);

			if (!Files.isDirectory(sourceDir)) return;

			Stream<Path> files = null;
			try {
				// Files.walk lists a directory before its contents, so each parent folder exists
				// before files are copied into it. The root relativizes to an empty path and maps
				// to targetDir itself.
				files = Files.walk(sourceDir);
				files.forEach(source -> {
					Path destination = targetDir.resolve(sourceDir.relativize(source));
					try {
						if (Files.isDirectory(source)) {
							Files.createDirectories(destination);
						} else {
							Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
						}
					} catch (IOException copyException) {
						// IOException cannot leave the forEach lambda, so it is wrapped here and
						// unwrapped by the catch below.
						throw new UncheckedIOException(copyException);
					}
				});
			} catch (IOException | UncheckedIOException copyFailure) {
				Utility.LOGGER.error("Failed to copy template {}", sourceDir, copyFailure);
				return;
			} finally {
				// The stream from Files.walk holds open directory handles, so it is closed whether
				// the copy succeeds or fails.
				if (files != null) {
					files.close();
				}
			}

			try {
				// The session is opened on the folder name, but method_27008 receives the display
				// name. method_54532 releases the session even if that call throws.
				class_32.class_5143 session = client.method_1586().method_52236(newSavePath);
				try {
					session.method_27008(newName);
				} finally {
					session.method_54532();
				}
			} catch (IOException ioException) {
				class_370.method_27023(client, newSavePath);
				Utility.LOGGER.error("Failed to access level {}", newSavePath, ioException);
				return;
			} catch (class_8579 e) {
				// The screen to return to is captured before a class_8669 screen replaces it. If
				// no screen is open, a new class_442 is used instead.
				class_437 previousScreen = client.field_1755 != null ? client.field_1755 : new class_442();
				Utility.LOGGER.warn("{}", e.getMessage());
				client.method_1507(class_8669.method_52748(() -> {
					client.method_1507(previousScreen);
				}));
				return;
			}
			// Loading happens only when the flag is set and method_230 accepts the new folder.
			if (startWorldToo && client.method_1586().method_230(newSavePath)) {
				// This must run before method_29970 swaps in the loading screen. Otherwise the
				// callback would return to that screen.
				class_437 previousScreen = client.field_1755 != null ? client.field_1755 : new class_442();
				client.method_29970(new class_424(class_2561.method_43471("selectWorld.data_read")));
				class_7196 saveLoader = client.method_41735();
				saveLoader.method_57784(newSavePath, () -> {
					client.method_1507(previousScreen);
				});
			}
		}
	}

	/**
	 * A name that is blank after trimming becomes the localized "selectWorld.newWorld". If
	 * method_19773 throws anything, it retries once with "World". An IOException from the retry is
	 * rethrown as a RuntimeException.
	 */
	private static String toDirectoryName(String worldName) {
		Path savesDirectory = class_310.method_1551().method_1586().method_19636();
		String trimmedName = worldName.trim();
		try {
			return class_4239.method_19773(savesDirectory, !trimmedName.isEmpty() ? trimmedName : class_1074.method_4662("selectWorld.newWorld"), "");
		} catch (Exception e) {
			try {
				return class_4239.method_19773(savesDirectory, "World", "");
			} catch (IOException fallbackException) {
				throw new RuntimeException("Could not create save folder", fallbackException);
			}
		}
	}

	@Override
	@NotNull
	public class_2561 getActionDisplayName() {
		return class_2561.method_43471("utility.fancymenu.actions.create_world_from_template");
	}

	@Override
	@NotNull
	public class_2561[] getActionDescription() {
		return LocalizationUtils.splitLocalizedLines("utility.fancymenu.actions.create_world_from_template.desc");
	}

	@Nullable
	@Override
	public class_2561 getValueDisplayName() {
		return class_2561.method_43473();
	}

	@Nullable
	@Override
	public String getValueExample() {
		// Produces the three-part colon form that execute and the editor constructor split.
		return "\"relative/path/to/template/world/dir\":true:\"" + class_1074.method_4662("selectWorld.newWorld") + "\"";
	}

	@Override
	public void editValue(@NotNull class_437 parentScreen, @NotNull ActionInstance instance) {
		// The editor starts from the stored value, or the example when there is none. A null
		// result leaves instance.value unchanged, and either way control returns to parentScreen.
		CreateWorldFromTemplateActionValueScreen s = new CreateWorldFromTemplateActionValueScreen(Objects.requireNonNullElse(instance.value, this.getValueExample()), (value) -> {
			if (value != null) {
				instance.value = value;
			}
			class_310.method_1551().method_1507(parentScreen);
		});
		class_310.method_1551().method_1507(s);
	}

	@Environment(EnvType.CLIENT)
	public static class CreateWorldFromTemplateActionValueScreen extends StringBuilderScreen {

		@NotNull
		protected String path = "";
		@NotNull
		protected String newName = "";
		protected boolean startWorldToo = true;

		protected static final String START_WORLD = "Yes";
		protected static final String DONT_START_WORLD = "No";

		protected CreateWorldFromTemplateActionValueScreen(@NotNull String value, @NotNull Consumer<String> callback) {
			super(class_2561.method_43471("fancymenu.editor.actions.generic_edit_value"), callback);

			String[] values = value.split(":", 3);

			// With fewer than three parts the defaults stay: empty path, empty name, and loading
			// on.
			if (values.length >= 3) {
				this.path = values[0];
				this.startWorldToo = !"false".equalsIgnoreCase(values[1]);
				this.newName = values[2];
			}
		}

		@Override
		protected void initCells() {

			this.addStartEndSpacerCell();

			this.addLabelCell(class_2561.method_43471("utility.fancymenu.actions.create_world_from_template.edit.path"));
			this.addLabelCell(class_2561.method_43471("utility.fancymenu.actions.create_world_from_template.edit.pathrelative"));
			this.addTextInputCell(null, true, true).setEditListener((s) -> {
				this.path = s;
			}).setText(this.path);

			this.addCellGroupEndSpacerCell();

			this.addLabelCell(class_2561.method_43471("utility.fancymenu.actions.create_world_from_template.edit.newname"));
			this.addTextInputCell(null, true, true).setEditListener((s) -> {
				this.newName = s;
			}).setText(this.newName);

			this.addCellGroupEndSpacerCell();

			LocalizedGenericValueCycle<String> valueCycle = LocalizedGenericValueCycle.of("utility.fancymenu.actions.create_world_from_template.edit.startworld", START_WORLD, DONT_START_WORLD);
			valueCycle.setCurrentValue(this.startWorldToo ? START_WORLD : DONT_START_WORLD);
			this.addCycleButtonCell(valueCycle, true, (value, btn) -> {
				// Maps the cycle's "Yes"/"No" labels back to the boolean.
				this.startWorldToo = value.equals(START_WORLD);
			});

			this.addCellGroupEndSpacerCell();

		}

		@Override
		public void method_25394(@NotNull class_332 graphics, int mouseX, int mouseY, float partial) {
			super.method_25394(graphics, mouseX, mouseY, partial);
		}

		@NotNull
		public String buildString() {
			// The boolean is written as "true" or "false", which execute's "false" check reads
			// back correctly.
			return this.path + ":" + this.startWorldToo + ":" + this.newName;
		}

	}
}
