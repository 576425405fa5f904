package com.gardator.foundation.remoteconfig

/**
 * Same parsing as [ABTest], with a second variant.
 */
enum class ABCTest {
    default, variantA, variantB;

    companion object {
        fun fromString(value: String?): ABCTest = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: default
    }
}
