package com.gardator.foundation.remoteconfig

/**
 * Experiment groups read from a remote config string. Each raw value is the case name, and an
 * unknown or missing value is the default group.
 */
enum class ABTest {
    default, variantA;

    companion object {
        fun fromString(value: String?): ABTest = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: default
    }
}
