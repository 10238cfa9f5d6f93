/*
 * Registers these settings with AutoConfig under the name "utility", stored through a Gson
 * serializer, and keeps the holder and the settings object in static fields for global access.
 * init must run before getInstance or save; until then getInstance returns null.
 */
package net.zenrolor.utility.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

@Config(name = "utility")
public class UtilityConfig implements ConfigData {
	@ConfigEntry.Gui.Tooltip(count = 2)
	public boolean utilityLoadingScreen = true;

	@ConfigEntry.Gui.Tooltip(count = 2)
	public boolean darkLoadingScreen = false;

	@ConfigEntry.Gui.Excluded
	private static ConfigHolder<UtilityConfig> configHolder = null;

	@ConfigEntry.Gui.Excluded
	private static UtilityConfig config = null;

	public static void init() {
		AutoConfig.register(UtilityConfig.class, GsonConfigSerializer::new);

		configHolder = AutoConfig.getConfigHolder(UtilityConfig.class);
		// Cached here so getInstance can return the settings without looking up the holder again.
		config = configHolder.getConfig();
	}

	public static UtilityConfig getInstance() {
		return config;
	}

	public static void save() {
		configHolder.save();
	}
}
