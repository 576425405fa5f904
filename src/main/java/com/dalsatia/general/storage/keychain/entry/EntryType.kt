package com.dalsatia.general.storage.keychain.entry

/**
 * Type of a stored keychain value; entryName is written after the value so it can be read back.
 */
enum class EntryType(val entryName: String) {
    STRING("string"),
    BOOL("bool"),
    LONG("long"),
    INT("int"),
    DOUBLE("double");

    companion object {
        fun fromName(name: String): EntryType? = values().firstOrNull { it.entryName == name }
    }
}
