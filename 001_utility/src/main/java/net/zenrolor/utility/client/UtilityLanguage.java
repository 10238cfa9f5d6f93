/*
 * A client language that first asks a proxy language, set through setProxyLanguage, and otherwise
 * looks in the UtilityTranslations table for the current code, which starts as en_us. INSTANCE is
 * one shared instance, so setCode and setProxyLanguage affect everyone who uses it.
 */
package net.zenrolor.utility.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_5491;
import net.zenrolor.utility.datapacks.UtilityTranslations;

@Environment(EnvType.CLIENT)
public class UtilityLanguage extends class_2477 {
    public static UtilityLanguage INSTANCE = new UtilityLanguage();
    private class_2477 language;
    private String code = "en_us";

    public UtilityLanguage setProxyLanguage(class_2477 language) {
        this.language = language;
        return this;
    }

    private UtilityLanguage() {}

    @Override
    public String method_4679(String key, String fallback) {
        // The proxy wins over the table whenever it has the key; with no proxy set, lookups go
        // straight to the table.
        if(language != null && language.method_4678(key)) {
            return language.method_48307(key);
        }

        // If the table has no entry for the current code, or that entry lacks the key, the
        // caller's fallback is returned.
        if(UtilityTranslations.translations.containsKey(code))
            return UtilityTranslations.translations.get(code).getOrDefault(key, fallback);
        return fallback;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean method_4678(String key) {
        // True when the proxy or the table for the current code has
        // the key.
        return (language != null && language.method_4678(key)) || (UtilityTranslations.translations.containsKey(code) && UtilityTranslations.translations.get(code).containsKey(key));
    }

    @Override
    public boolean method_29428() {
        // Without a proxy this is always false.
        return language != null && language.method_29428();
    }

    @Override
    public class_5481 method_30934(class_5348 text) {
        return class_5491.method_30922(text, method_29428());
    }
}
