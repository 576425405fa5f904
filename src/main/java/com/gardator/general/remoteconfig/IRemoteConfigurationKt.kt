/*
 * Reads remote config properties through an IRemoteConfiguration and checks them against
 * comma-separated value lists. matchesRemoteValue and value both look up the stored value by key.
 * They fall back to the property's built-in default when isLocalOverrideActive says so or when
 * storage returns null. containsValue treats the resolved string as a list with negated entries
 * and a wildcard. value converts the resolved result to the caller's type and parses experiment
 * variants from strings.
 */
package com.gardator.general.remoteconfig

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.Constants
import com.gardator.general.extension.isInternalAppVersion
import com.gardator.general.remoteconfig.values.isSuperUser
import kotlin.reflect.KClass

/**
 * Resolves the property's string and tests whether value is listed in it. Since type is fixed to
 * String, only the first branch can match, so a property holding a bool, int or double reaches the
 * error branch and throws.
 */
fun IRemoteConfiguration.matchesRemoteValue(property: RemoteConfigProperty, value: String): Boolean {

    // The property is read as a String; other value kinds end in the error branch
    val type: KClass<*> = String::class

    val rawValue: String =

        when {

            type == String::class && property.value is RemoteConfigProperty.Value.string -> {

                val localValue = getString(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                // With an active override the stored value is discarded, so a property that is not
                // production ready reads its default; a null stored value also falls back to the
                // default.
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value

                result

            }

            type == Boolean::class && property.value is RemoteConfigProperty.Value.bool -> {

                val localValue = getBoolean(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value

                result as String

            }

            type == Int::class && property.value is RemoteConfigProperty.Value.int -> {

                val localValue = getInt(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value

                result as String

            }

            type == Int::class && property.value is RemoteConfigProperty.Value.double -> {

                val localValue = getInt(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value.toInt()

                result as String

            }

            type == Double::class && property.value is RemoteConfigProperty.Value.double -> {

                val localValue = getDouble(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value

                result as String

            }

            type == Double::class && property.value is RemoteConfigProperty.Value.int -> {

                val localValue = getDouble(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val result = (if (isOverrideActive) null else localValue) ?: property.value.value.toDouble()

                result as String

            }

            type == ABTest::class && property.value is RemoteConfigProperty.Value.string -> {

                val localValue = getString(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val abTest = (if (isOverrideActive) null else localValue) ?: property.value.value
                val result = ABTest.fromString(abTest)
                result as String

            }

            type == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> {

                val localValue = getString(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val abTest = (if (isOverrideActive) null else localValue) ?: property.value.value
                val result = ABCTest.fromString(abTest)
                result as String

            }

            type == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> {

                val localValue = getString(property.key)
                val isOverrideActive = isLocalOverrideActive(property)
                val abTest = (if (isOverrideActive) null else localValue) ?: property.value.value
                val result = ABCDTest.fromString(abTest)
                result as String

            }

            else -> {

                // Reached for any non-string property. The message names the key and the actual
                // Value subclass; it is logged, then thrown as IllegalArgumentException.
                val message = "Wrong definition of remote config type for property ${property.key}. Expected $type found type: ${property.value::class.simpleName}"
                Log.error("Remoce Config Configuration", message)
                throw IllegalArgumentException(message)

            }

        }

    // For example, stored "beta, gamma" with value "gamma" gives true.
    return containsValue(rawValue, value)

}

// Properties that are not production ready fall back to their defaults for regular users of production builds
fun IRemoteConfiguration.isLocalOverrideActive(property: RemoteConfigProperty): Boolean =
    if (property.productionReady) {
        // Production-ready properties always use the stored value.
        false
    } else if (!Constants.isProduction) {
        // Non-production builds use stored values even for unfinished properties; in production
        // only internal app versions and super users keep them.
        false
    } else !Constants.isInternalAppVersion() && !isSuperUser

/**
 * Splits allValues on commas and trims each entry. Returns false for a null list or an empty
 * value. Otherwise an exact "!value" entry excludes the value, a "*" entry includes everything
 * else, and any other case needs an exact, case-sensitive match.
 */
fun IRemoteConfiguration.containsValue(allValues: String?, value: String): Boolean {

    val values = allValues?.split(",")?.map { it.trim() } ?: return false

    value.takeIf { value.isNotEmpty() } ?: return false
    values.takeIf { values.isNotEmpty() } ?: return false

    // Negation is checked before the wildcard, so "*, !beta" rejects "beta" but accepts "alpha".
    if (values.contains("!$value")) {
        return false
    }

    if (values.contains("*")) {
        return true
    }

    return values.contains(value)

}

/**
 * Value of property as T: the stored value unless the property is overridden locally or has none,
 * else its default. Experiments are read from their string value.
 */
inline fun <reified T> IRemoteConfiguration.value(property: RemoteConfigProperty): T {
    // takeUnless turns the stored value into null when useDefault is true, so the elvis operator
    // picks the default; a missing stored value lands there too.
    val useDefault = isLocalOverrideActive(property)
    val rawValue: Any = when (val default = property.value) {
        is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { useDefault } ?: default.value
        is RemoteConfigProperty.Value.string -> getString(property.key).takeUnless { useDefault } ?: default.value
        is RemoteConfigProperty.Value.int -> getInt(property.key).takeUnless { useDefault } ?: default.value
        is RemoteConfigProperty.Value.double -> getDouble(property.key).takeUnless { useDefault } ?: default.value
    }
    // T is reified, so its class can be compared at runtime. Experiment types require the raw
    // value to be a String, and any other kind fails the cast with ClassCastException. Any other T
    // receives the raw value cast directly, as when an int property is read with value<Int>().
    return when (T::class) {
        ABTest::class -> ABTest.fromString(rawValue as String) as T
        ABCTest::class -> ABCTest.fromString(rawValue as String) as T
        ABCDTest::class -> ABCDTest.fromString(rawValue as String) as T
        else -> rawValue as T
    }
}
