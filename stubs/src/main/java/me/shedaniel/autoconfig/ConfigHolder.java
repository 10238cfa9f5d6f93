// Stand-in for Cloth Config's me.shedaniel.autoconfig.ConfigHolder.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Keeps the loaded config object; save writes it through its serializer. */
public final class ConfigHolder<T extends ConfigData> {
    private static final Logger LOGGER = LoggerFactory.getLogger("AutoConfig");

    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Class<T> configClass, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.serializer = serializer;
        // A missing file gives the defaults, which are written; a broken file is left alone.
        if (load()) {
            save();
        }
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (ConfigSerializer.SerializationException e) {
            LOGGER.error("Failed to save config '{}'", configClass, e);
        }
    }

    /** Reads the file (a missing one gives the defaults); false, with the defaults, if that fails. */
    public boolean load() {
        try {
            config = serializer.deserialize();
            config.validatePostLoad();
            return true;
        } catch (ConfigSerializer.SerializationException | ConfigData.ValidationException e) {
            LOGGER.error("Failed to load config '{}', using default!", configClass, e);
            resetToDefault();
            return false;
        }
    }

    public void resetToDefault() {
        config = serializer.createDefault();
    }
}
