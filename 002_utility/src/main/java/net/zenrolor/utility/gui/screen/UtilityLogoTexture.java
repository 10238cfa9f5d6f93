/*
 * Supplies the animated logo image and the palette used to tint it. The PNG is read straight from
 * the resource pack looked up by the name utility, not from the resource manager that is passed
 * in. Each constructor call samples today's date into two static flags. LogoColorSet.newSet reads
 * those flags, so seasonal palettes only appear once an instance exists.
 */
package net.zenrolor.utility.gui.screen;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1049;
import net.minecraft.class_1084;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_5253;
import net.minecraft.class_7367;

@Environment(EnvType.CLIENT)
public class UtilityLogoTexture extends class_1049 {
	//Color shortcuts
	public static final int YELLOW = class_5253.class_5254.method_27764(255,255,188,0);
	public static final int LIGHT_BLUE = class_5253.class_5254.method_27764(255,37,228,251);
	public static final int DARK_BLUE = class_5253.class_5254.method_27764(255,0,199,255);
	public static final int PINK = class_5253.class_5254.method_27764(255,234,61,125);
	public static final int WHITE = class_5253.class_5254.method_27764(255,255,255,255);
	/**
	 * All four arguments are zero, so unlike the other constants, whose first (alpha) argument is
	 * 255, this one is fully transparent as well as colorless.
	 */
	public static final int BLACK = class_5253.class_5254.method_27764(0,0,0,0);

	public static final class_2960 TEXTURE = class_2960.method_60655("utility", "textures/gui/title/utility_logo_animated.png");

	/**
	 * Static, so they hold whatever the latest constructor call computed; both stay false until an
	 * instance is created.
	 */
	private static boolean christmas = false;
	private static boolean halloween = false;

	public UtilityLogoTexture() {
		super(TEXTURE);
		UtilityLogoTexture.christmas = isChristmas();
		UtilityLogoTexture.halloween = isHalloween();
	}

	private static boolean isChristmas() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the plus one. For 25 December this gives 11 + 1 =
		// 12 and day 25, which falls within 24 to 26.
		return calendar.get(Calendar.MONTH) + 1 == 12 && calendar.get(Calendar.DAY_OF_MONTH) >= 24 && calendar.get(Calendar.DAY_OF_MONTH) <= 26;	}

	private static boolean isHalloween() {
		LocalDate date = LocalDate.now();
		int day = date.getDayOfMonth();
		int month = date.getMonth().getValue();
		// && binds before ||, so this means 20–31 October or 1–3 November. For example, 2 November
		// is true and 19 October is false.
		return month == 10 && day >= 20 || month == 11 && day <= 3;
	}

	@Override
	protected class_1049.class_4006 method_18153(class_3300 resourceManager) {
		var client = class_310.method_1551();

		class_3262 modResourceContainer = client.method_1520().method_14449("utility").method_14458();
		class_7367<InputStream> inputSupplier = modResourceContainer.method_14405(class_3264.field_14188, TEXTURE);

		// A null supplier is not thrown as an error; it becomes a failed result carrying a
		// FileNotFoundException named after TEXTURE.
		if (inputSupplier == null) return new class_1049.class_4006(new FileNotFoundException(TEXTURE.toString()));

		// The try-with-resources block closes the stream after class_1011.method_4309 has read it,
		// and any IOException from opening or reading becomes a failed result.
		try (InputStream inputStream = inputSupplier.get()) {
			return new class_1049.class_4006(new class_1084(false, false), class_1011.method_4309(inputStream));
		} catch (IOException e) {
			return new class_1049.class_4006(e);
		}
	}

	/**
	 * 0xAARRGGBB
	 */
	@Environment(EnvType.CLIENT)
	public static record LogoColorSet(int background, int lightBlue, int darkBlue, int pink, int white) {
		public static final LogoColorSet DEFAULT = new LogoColorSet(YELLOW, LIGHT_BLUE, DARK_BLUE, PINK, WHITE);
		/**
		 * The background is BLACK; each other slot is the default color run through toGreyscale,
		 * which keeps that color's alpha.
		 */
		public static final LogoColorSet MONOCHROME = new LogoColorSet(BLACK, toGreyscale(LIGHT_BLUE), toGreyscale(DARK_BLUE), toGreyscale(PINK), toGreyscale(WHITE));
		public static final List<LogoColorSet> PRESETS = Arrays.asList(
				new LogoColorSet(PINK, LIGHT_BLUE, DARK_BLUE, YELLOW, WHITE),
				new LogoColorSet(DARK_BLUE, LIGHT_BLUE, PINK, YELLOW, WHITE)
		);

		public static final List<LogoColorSet> CHRISTMAS = Arrays.asList(
				new LogoColorSet(0xB3000C, 0x1FD537, 0xB32C, 0xFFBC00, 0xFFFFFF),
				new LogoColorSet(0x146500, 0xE40010, 0xB3000C, 0xF7B901, 0xFFFFFF)
		);
		public static final List<LogoColorSet> HALLOWEEN = Arrays.asList(
				new LogoColorSet(0xFB6100, 0x9E20, 0xF8F6F2, 0x171717, 0xF3DCB7),
				new LogoColorSet(0x171717, 0x9E20, 0xF3DCB7, 0xFB6100, 0xF8F6F2)
		);

		/**
		 * Checks run in order: the client flag reached through field_1690, then Christmas, then
		 * Halloween. Outside both seasons, nextBoolean picks DEFAULT half the time, and PRESETS
		 * get the rest evenly, so each preset has a one-in-four chance.
		 */
		public static LogoColorSet newSet() {
			if (class_310.method_1551().field_1690.method_41772().method_41753()) return MONOCHROME;
			Random random = new Random();
			if (christmas) return CHRISTMAS.get(random.nextInt(CHRISTMAS.size()));
			if (halloween) return HALLOWEEN.get(random.nextInt(HALLOWEEN.size()));
			if (random.nextBoolean()) return DEFAULT;
			return PRESETS.get(random.nextInt(PRESETS.size()));
		}
	}

	/**
	 * @param argb The color to transform to greyscale
	 * @return 0xAARRGGBB
	 */
	public static int toGreyscale(int argb) {
		int a = class_5253.class_5254.method_27762(argb);
		int r = class_5253.class_5254.method_27765(argb);
		int g = class_5253.class_5254.method_27766(argb);
		int b = class_5253.class_5254.method_27767(argb);
		// The weights sum to 1.0, so grey stays within 0 to 255. For PINK (234, 61, 125) it is
		// 69.966 + 35.807 + 14.25 = 120.023, which the cast truncates to 120.
		int grey = (int)(0.299 * r + 0.587 * g + 0.114 * b);
		return class_5253.class_5254.method_27764(a, grey, grey, grey);
	}
}
