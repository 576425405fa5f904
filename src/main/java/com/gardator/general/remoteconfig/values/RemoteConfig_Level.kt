/*
 * Reads the Level settings from an IRemoteConfiguration as typed extension properties. Each getter
 * looks up its entry under RemoteConfigProperty.level and picks the reader that fits the entry's
 * declared value kind. It uses the remote value unless a local override is active, in which case
 * the entry's built-in value wins. If an entry is declared with a value kind that doesn't fit the
 * getter's result type, the getter logs the problem and throws IllegalArgumentException. The
 * method-type getter also turns the resolved string into a LevelMethodTypeConfiguration, and
 * substitutes the default when construction fails.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration

// The configuration for Level
val RemoteConfigProperty.Companion.level: RemoteConfigPropertyLevelProperties get() = RemoteConfigPropertyLevelProperties

/**
 * Enables the call to adjust for the leveling v2 flow
 */
val IRemoteConfiguration.levelingFlowV2AdjustEnabled: Boolean get() {
    // The getter runs on every access and stores nothing, so a changed remote value is seen on the
    // next read.
    val property = RemoteConfigProperty.level.levelingFlowV2AdjustEnabled
    // The remote value is ignored when isLocalOverrideActive reports it, falling back to the property's default
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        // Because the result type is Boolean, this is the branch whose class test holds, so the
        // entry must be declared as Value.bool to get here. Example: with no local override and a
        // remote value of true, the getter returns true.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as Boolean
        else -> {
            // The message names the key and the simple class name of the declared value, which is
            // enough to find the mis-declared entry.
            val errorMessage = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error("Remoce Config Configuration", errorMessage)
            // The getter throws instead of returning a fallback, so a wrongly typed entry fails on
            // its first read rather than silently yielding a value.
            throw IllegalArgumentException(errorMessage)
        }
    }
}

/**
 * Type of method used for leveling; falls back to the default configuration when the value can't be parsed
 */
val IRemoteConfiguration.levelingMethodTypeConfiguration: LevelMethodTypeConfiguration get () {
    // The entry is expected to hold the raw string, which is parsed after the when below.
    val property = RemoteConfigProperty.level.levelingMethodTypeConfiguration
    // A mis-declared entry throws from this when, before the try below is reached, so the default
    // configuration does not cover that case.
    val remoteConfigString = when {
        // For a String result, this is the branch whose class test holds, so the entry must be
        // declared as Value.string.
        String::class == String::class && property.value is RemoteConfigProperty.Value.string -> getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value
        String::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value.toInt()) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as String
        String::class == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        String::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        String::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: property.value.value) as String
        else -> {
            // This is the same error path as the Boolean getter, but the message reports String as
            // the expected type.
            val errorMessage = "Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}"
            Log.error("Remoce Config Configuration", errorMessage)
            throw IllegalArgumentException(errorMessage)
        }
    }

    // Any Exception thrown by the constructor becomes null, and the elvis then supplies
    // LevelMethodTypeConfiguration.getDefault(). Example: a remote string that the constructor
    // rejects yields the default configuration instead of an error.
    return try {
        // An unset remote value has already been replaced by the property's default string, so an
        // unparsable default also ends in LevelMethodTypeConfiguration.getDefault().
        LevelMethodTypeConfiguration(remoteConfigString)
    } catch (e: Exception) {
        // The caught exception is neither logged nor rethrown; its only effect is to send the
        // result to the default.
        null
    } ?: LevelMethodTypeConfiguration.getDefault()
}
