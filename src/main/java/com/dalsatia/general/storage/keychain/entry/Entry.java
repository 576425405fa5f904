package com.dalsatia.general.storage.keychain.entry;

/**
 * An {@link Entry} class represents a generic pair of key-value pair.
 * <p>This entry class represents an UN-encrypted
 * tuple of key-value pair.
 */
public class Entry<T> {
    public final String key;
    public final Object value;
    public final EntryType type;

    public Entry(
            String key,
            T value,
            EntryType type) {

        this.key = key;
        this.value = value;
        this.type = type;
    }
}
