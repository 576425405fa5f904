/*
 * Resolves two location remote config properties into typed values: a Boolean for including the
 * time zone, and an ABTest for the location results order experiment. Each reader takes its
 * property from RemoteConfigProperty.Location. It picks a branch by matching its own return class
 * against the class each branch handles, and the property's default against the Value variant that
 * branch expects. It then reads the fetched value by key through the matching IRemoteConfiguration
 * getter. If isLocalOverrideActive holds, or the getter returns null, the property's own value is
 * used. A default variant that fits no branch is logged and rejected with
 * IllegalArgumentException.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive

/**
 * Returns the includeLocationTimezone setting. With Boolean as the return class, only the branch
 * testing Boolean::class == Boolean::class has a true class test. So a Value.bool default is read
 * through getBoolean, and any other default variant falls through to the final else.
 */
fun IRemoteConfiguration.includeTimeZone(): Boolean {

    // let binds the property as it, and each branch ends in return@let, so the value of let is the
    // function's result. The else branch leaves by throwing instead.
    return RemoteConfigProperty.Location.includeLocationTimezone.let {
        if (Boolean::class == String::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val rawValue: String? =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Boolean::class && it.value is RemoteConfigProperty.Value.bool) {
            // getBoolean yields a nullable result; null means no fetched value, and the property's
            // own bool is then used.
            val value = getBoolean(it.key)
            // Worked cases: with the override active, the property's own bool is returned whatever
            // getBoolean gave. With the override off, a fetched false returns false, and a null
            // fetch returns the property's own value.
            val rawValue: Boolean? =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.bool).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.bool).value
                }
            // rawValue is typed Boolean?; as Boolean narrows it to the non-null return type and
            // would throw if it were null.
            return@let rawValue as Boolean
        } else if (Boolean::class == Int::class && it.value is RemoteConfigProperty.Value.int) {
            val value = getInt(it.key)
            val rawValue: Int? =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.int).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.int).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Int::class && it.value is RemoteConfigProperty.Value.double) {
            // This branch pairs an Int read with a Value.double default, so both sides of the
            // choice below end up as Int.
            val value =
                getInt(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.double).value
                        .toInt()
                } else {
                    // toInt applies only to the default, not to the fetched Int, and it truncates
                    // toward zero: a default of 2.9 gives 2 and -2.9 gives -2.
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.double).value
                        .toInt()
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Double::class && it.value is RemoteConfigProperty.Value.double) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.double).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.double).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Double::class && it.value is RemoteConfigProperty.Value.int) {
            // This branch pairs a Double read with a Value.int default, so the default is widened
            // below.
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.int).value
                        .toDouble()
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.int).value
                        .toDouble()
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == ABTest::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            // The string branches take the same override and null fallback, then hand the chosen
            // string to the matching fromString before the cast.
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let ABTest.fromString(data) as Boolean
        } else if (Boolean::class == ABCTest::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let ABCTest.fromString(data) as Boolean
        } else if (Boolean::class == ABCDTest::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let ABCDTest.fromString(data) as Boolean
        } else {
            // The message names the key, the expected class and the simple name of the default's
            // Value variant. For example, a Value.int default is reported as found type: int.
            val message =
                "Wrong definition of remote config type for property ${it.key}. Expected ${Boolean::class} found type: ${it.value::class.simpleName}"
            // The error is logged before the throw, so the failure shows in the log even if a
            // caller catches the exception.
            Log.error("Remoce Config Configuration", message)
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the ABTest for experimentSwitchLocationResultsOrder. Here only the branch testing
 * ABTest::class == ABTest::class has a true class test. So a Value.string default is read through
 * getString and parsed by ABTest.fromString, while bool, int and double defaults reach the final
 * else.
 */
fun IRemoteConfiguration.optimizeLocationSearchExperiment(): ABTest {

    return RemoteConfigProperty.Location.experimentSwitchLocationResultsOrder.let {
        // This branch's class test compares ABTest with String and is false, so a string default
        // passes on to the later ABTest branch.
        if (ABTest::class == String::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Boolean::class && it.value is RemoteConfigProperty.Value.bool) {
            val value = getBoolean(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.bool).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.bool).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Int::class && it.value is RemoteConfigProperty.Value.int) {
            val value =
                getInt(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.int).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.int).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Int::class && it.value is RemoteConfigProperty.Value.double) {
            val value =
                getInt(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.double).value
                        .toInt()
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.double).value
                        .toInt()
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Double::class && it.value is RemoteConfigProperty.Value.double) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.double).value
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.double).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Double::class && it.value is RemoteConfigProperty.Value.int) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.int).value
                        .toDouble()
                } else {
                    if (value != null) value else (it.value as RemoteConfigProperty.Value.int).value
                        .toDouble()
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABTest::class && it.value is RemoteConfigProperty.Value.string) {
            // The fetched string is read first, but it is only used when the local override is
            // inactive.
            val value = getString(it.key)
            // Choice of string: override active gives the property's own string. Override off with
            // a non-null fetch gives the fetched string. Override off with a null fetch gives the
            // property's own string.
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            // The result of ABTest.fromString is cast to the return type, so this function yields
            // whatever that parser returns for the chosen string.
            return@let ABTest.fromString(data) as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABCTest::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            // The ABCTest parser would only be reached if the class test here held, and it
            // compares ABTest with ABCTest.
            return@let ABCTest.fromString(data) as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABCDTest::class && it.value is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.isLocalOverrideActive(it)) {
                    (it.value as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.value as RemoteConfigProperty.Value.string).value
                }
            return@let ABCDTest.fromString(data) as com.gardator.foundation.remoteconfig.ABTest
        } else {
            // This is reached for a bool, int or double default, because no branch pairing those
            // variants has a true class test for ABTest.
            val message =
                "Wrong definition of remote config type for property ${it.key}. Expected ${ABTest::class} found type: ${it.value::class.simpleName}"
            Log.error("Remoce Config Configuration", message)
            // IllegalArgumentException reaches the caller unchanged; nothing in this file catches
            // it.
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Lets callers write RemoteConfigProperty.Location; every read returns
 * RemoteConfigPropertyLocationProperties, which both readers above go through.
 */
val RemoteConfigProperty.Companion.Location: RemoteConfigPropertyLocationProperties
    get() = RemoteConfigPropertyLocationProperties
