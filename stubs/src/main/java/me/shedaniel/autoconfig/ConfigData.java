// Stand-in for Cloth Config's me.shedaniel.autoconfig.ConfigData.
package me.shedaniel.autoconfig;

public interface ConfigData {
    /** Called after the config is loaded from its file. */
    default void validatePostLoad() throws ValidationException {
    }

    // Stand-in for Cloth Config's ConfigData.ValidationException.
    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
