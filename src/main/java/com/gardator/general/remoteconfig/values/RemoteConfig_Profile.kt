package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive

//region Properties
public val RemoteConfigProperty.Companion.profileProperties : RemoteConfigPropertyProfileProperties
    get() = RemoteConfigPropertyProfileProperties
//endregion

//region Readers
public fun IRemoteConfiguration.readProfileTest() : ABTest {
    // Only the strongly typed ABTest branch can match, because every other branch compares
    // ABTest::class with a different class. The property must therefore hold a string value, or
    // the call ends in the exception at the bottom.
    val property = RemoteConfigProperty.profileProperties.badgeRewardsEnabled
    
    //This was a string
    if (ABTest::class == String::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        // The first branch whose class test and value kind both match returns; later branches are
        // never tried.
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return finalValue as ABTest
    }
    //This was a bool
    if (ABTest::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getBoolean(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.bool).value) as ABTest
    }
    //This was an Int
    if (ABTest::class == Int::class && property.value is RemoteConfigProperty.Value.int) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getInt(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.int).value) as ABTest
    }
    //This was an Int
    if (ABTest::class == Int::class && property.value is RemoteConfigProperty.Value.double) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getInt(property.key)
        // A double default is truncated toward zero by toInt, so 2.9 becomes 2, while the remote
        // side is read with getInt.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as ABTest
    }
    //This was Double
    if (ABTest::class == Double::class && property.value is RemoteConfigProperty.Value.double) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getDouble(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.double).value) as ABTest
    }
    //This was Double
    if (ABTest::class == Double::class && property.value is RemoteConfigProperty.Value.int) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getDouble(property.key)
        // An int default is widened here, so 3 becomes 3.0.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        @Suppress("UNCHECKED_CAST")
        return (realValue ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as ABTest
    }
    //This was a strongly typed object
    if (ABTest::class == ABTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        // With a local override the remote value is dropped and the declared default in
        // property.value is used instead. A null remote value falls back to that same default.
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABTest.fromString(finalValue) as ABTest
    }
    //This was a strongly typed object
    if (ABTest::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABCTest.fromString(finalValue) as ABTest
    }
    //This was a strongly typed object
    if (ABTest::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string) {
        //GET REMOTE CONFIG VALUE X LOCAL OVERRIDE
        val remoteConfigValue = getString(property.key)
        val realValue = if (isLocalOverrideActive(property)) { null } else { remoteConfigValue }
        val finalValue = realValue ?: (property.value as RemoteConfigProperty.Value.string).value
        @Suppress("UNCHECKED_CAST")
        return ABCDTest.fromString(finalValue) as ABTest
    }
    // Reached when the declared value kind fits no reachable branch, for example a bool default.
    // The key and the found kind are logged before the exception propagates to the caller.
    val message = "Wrong definition of remote config type for property ${property.key}. Expected ${ABTest::class} found type: ${property.value::class.simpleName}"
    Log.error("Remoce Config Configuration", message)
    throw IllegalArgumentException(message)
}

//endregion
