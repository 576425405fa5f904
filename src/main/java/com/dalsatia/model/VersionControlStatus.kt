/*
 * Maps a version-check status string to one of three update states.
 */
package com.dalsatia.model.config

enum class VersionControlStatus(val rawValue: String) {
    FORCE_UPDATE("force_update"),
    SUGGEST_UPDATE("suggest_update"),
    UPDATED("updated");

    companion object {
        /**
         * Lowercases the input before comparing, so "FORCE_UPDATE" matches, and returns null for
         * unknown strings.
         */
        fun fromRawValue(value: String): VersionControlStatus? {
            return values().firstOrNull { it.rawValue == value.lowercase() }
        }
    }
}
