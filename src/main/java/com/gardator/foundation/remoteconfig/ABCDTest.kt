package com.gardator.foundation.remoteconfig

/**
 * Same parsing as [ABTest], with three variants.
 */
enum class ABCDTest {
    default, variantA, variantB, variantC;

    companion object {
        fun fromString(value: String?): ABCDTest = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: default
    }
}
