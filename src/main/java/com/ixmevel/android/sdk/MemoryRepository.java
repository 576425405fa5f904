package com.ixmevel.android.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of one locale, by string resource name.
 */
class MemoryRepository {
    private final String locale;
    private Map<String, String> translations = new HashMap<>();

    MemoryRepository(String locale) {
        this.locale = locale;
    }

    String getLocale() {
        return locale;
    }

    void setTranslations(Map<String, String> translations) {
        this.translations = new HashMap<>(translations);
    }

    /**
     * Null when the key has no translation.
     */
    String getString(String key) {
        return translations.get(key);
    }
}
