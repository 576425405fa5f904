package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.ignoresRemoteValue

/**
 * Reads the Location timezone flag. Each branch compares Boolean::class with a fixed class, so
 * only the bool branch can match; a default declared as any other Value kind falls through to the
 * throw.
 */
fun IRemoteConfiguration.includeTimeZone(): Boolean {

    // let binds the property so each branch reads its key and default, and each return@let yields
    // the value of let, which the function then returns.
    return RemoteConfigProperty.Location.includeLocationTimezone.let {
        if (Boolean::class == String::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val rawValue: String? =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Boolean::class && it.defaultValue is RemoteConfigProperty.Value.bool) {
            val value = getBoolean(it.key)
            val rawValue: Boolean? =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.bool).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.bool).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Int::class && it.defaultValue is RemoteConfigProperty.Value.int_) {
            val value = getInt(it.key)
            val rawValue: Int? =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.int_).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.int_).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Int::class && it.defaultValue is RemoteConfigProperty.Value.double_) {
            val value =
                getInt(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.double_).value
                        .toInt()
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.double_).value
                        .toInt()
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Double::class && it.defaultValue is RemoteConfigProperty.Value.double_) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.double_).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.double_).value
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == Double::class && it.defaultValue is RemoteConfigProperty.Value.int_) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.int_).value
                        .toDouble()
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.int_).value
                        .toDouble()
                }
            return@let rawValue as Boolean
        } else if (Boolean::class == ABTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let ABTest.fromValue(data) as Boolean
        } else if (Boolean::class == ABCTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let ABCTest.fromValue(data) as Boolean
        } else if (Boolean::class == ABCDTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let ABCDTest.fromValue(data) as Boolean
        } else {
            val message =
                "Wrong definition of remote config type for property ${it.key}. Expected ${Boolean::class} found type: ${it.defaultValue::class.simpleName}"
            Log.error("Remoce Config Configuration", message)
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the variant that decides location result order. As above, only the branch comparing
 * ABTest::class with itself can match, and it needs a string default; any other default kind
 * reaches the throw.
 */
fun IRemoteConfiguration.optimizeLocationSearchExperiment(): ABTest {

    return RemoteConfigProperty.Location.experimentSwitchLocationResultsOrder.let {
        if (ABTest::class == String::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Boolean::class && it.defaultValue is RemoteConfigProperty.Value.bool) {
            val value = getBoolean(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.bool).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.bool).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Int::class && it.defaultValue is RemoteConfigProperty.Value.int_) {
            val value =
                getInt(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.int_).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.int_).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Int::class && it.defaultValue is RemoteConfigProperty.Value.double_) {
            val value =
                getInt(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.double_).value
                        .toInt()
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.double_).value
                        .toInt()
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Double::class && it.defaultValue is RemoteConfigProperty.Value.double_) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.double_).value
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.double_).value
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == Double::class && it.defaultValue is RemoteConfigProperty.Value.int_) {
            val value =
                getDouble(it.key)
            val rawValue =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.int_).value
                        .toDouble()
                } else {
                    if (value != null) value else (it.defaultValue as RemoteConfigProperty.Value.int_).value
                        .toDouble()
                }
            return@let rawValue as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            // The cast targets the declared return type, so the variant from fromValue comes back
            // unchanged.
            return@let ABTest.fromValue(data) as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABCTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let ABCTest.fromValue(data) as com.gardator.foundation.remoteconfig.ABTest
        } else if (ABTest::class == ABCDTest::class && it.defaultValue is RemoteConfigProperty.Value.string) {
            val value = getString(it.key)
            val data =
                if (this.ignoresRemoteValue(it)) {
                    (it.defaultValue as RemoteConfigProperty.Value.string).value
                } else {
                    value
                        ?: (it.defaultValue as RemoteConfigProperty.Value.string).value
                }
            return@let ABCDTest.fromValue(data) as com.gardator.foundation.remoteconfig.ABTest
        } else {
            val message =
                "Wrong definition of remote config type for property ${it.key}. Expected ${ABTest::class} found type: ${it.defaultValue::class.simpleName}"
            Log.error("Remoce Config Configuration", message)
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Lets callers write RemoteConfigProperty.Location; every read returns
 * RemoteConfigPropertyLocationProperties.instance, which both readers above go through.
 */
val RemoteConfigProperty.Companion.Location: RemoteConfigPropertyLocationProperties
    get() = RemoteConfigPropertyLocationProperties.instance
