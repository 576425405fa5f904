package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive

//region Properties
public val RemoteConfigProperty.Companion.requirePhoneValidationProperties : RequirePhoneValidationProperties
    get() = RequirePhoneValidationProperties
//endregion

//region Readers
public fun IRemoteConfiguration.readRequirePhoneValidation() : Boolean {
    // Only the Boolean branch can match, because every other branch compares Boolean::class with a
    // different class. This property must therefore hold a bool value, or the call ends in the
    // exception at the bottom.
    val property = RemoteConfigProperty.requirePhoneValidationProperties.followRequiresPhoneValidation
    
    //This was Double
    if (Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getDouble(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
    }
    //This was Double
    if (Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getDouble(property.key)
        // An int default is widened here, so 3 becomes 3.0.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
    }
    //This was a strongly typed object
    if (Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        // The first branch whose class test and value kind both match returns; branch order only
        // matters for that reason.
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABTest.fromString(finalValue) as Boolean
    }
    //This was a strongly typed object
    if (Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABCTest.fromString(finalValue) as Boolean
    }
    //This was a strongly typed object
    if (Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABCDTest.fromString(finalValue) as Boolean
    }
    //This was a bool
    if (Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getBoolean(property.key)
        // With a local override the remote value is dropped and the declared default in
        // property.value is used. A null remote value also falls back to that default.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        // Both sides are already Boolean, so unlike the other branches no cast is applied.
        return realValue ?: (property.value as RemoteConfigProperty.Value.bool).value
    }
    //This was an Int
    if (Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getInt(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
    }
    //This was an Int
    if (Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getInt(property.key)
        // A double default is truncated toward zero by toInt, so 2.9 becomes 2, while the remote
        // side is read with getInt.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
    }
    //This was a string
    if (Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return finalValue as Boolean
    }
    // Reached when the declared value kind is not bool, for example a string or double default.
    // The key and the found kind are logged before the exception propagates to the caller.
    val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
    Log.error("Remoce Config Configuration", message)
    throw IllegalArgumentException(message)
}

//endregion
