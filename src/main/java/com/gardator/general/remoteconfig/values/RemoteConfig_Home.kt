/*
 * Declares the Home property set on RemoteConfigProperty's companion and reads one Boolean from an
 * IRemoteConfiguration, using the bfo1FromHomeToBook property definition. The reader matches the
 * fixed expected type together with the declared default variant to pick a branch. Each branch
 * reads the remote value by key and replaces it with the property's own default when the local
 * override is active or the read returns null. Any mismatch between expected type and declared
 * variant is logged under a fixed tag and then raised as IllegalArgumentException.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive
import kotlin.reflect.KClass

/**
 * Each access returns the RemoteConfigPropertyHomeProperties object directly, so all callers share
 * one set of Home property definitions.
 */
val RemoteConfigProperty.Companion.Home: RemoteConfigPropertyHomeProperties
    get() = RemoteConfigPropertyHomeProperties

/**
 * Remote value of the property unless the default value is forced, falling back to the property's default.
 */
fun IRemoteConfiguration.usePlayTabAsDefaultForTenantDetail(): Boolean {
    // The key passed to getBoolean and the fallback default both come from this single property.
    // Pointing it at another entry changes both together.
    val property = RemoteConfigProperty.Home.bfo1FromHomeToBook
    // This type value decides which branch can match. A property declared here as an int, double
    // or string value cannot reach the Boolean branch and ends in the else branch.
    val type: KClass<*> = Boolean::class
    return when {
        type == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // getBoolean runs before the force check, so the remote value is always read. takeUnless
        // then drops it when isLocalOverrideActive is true, and any null yields the declared
        // default.
        type == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.bool).value
        // The when checks branches from top to bottom and stops at the first one whose type and
        // declared variant both match, so the order of the branches decides which read method is
        // used.
        type == Int::class && property.value is RemoteConfigProperty.Value.int ->
            (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        type == Int::class && property.value is RemoteConfigProperty.Value.double ->
            (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        type == Double::class && property.value is RemoteConfigProperty.Value.double ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        type == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
                ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        type == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(
                getString(property.key).takeUnless { isLocalOverrideActive(property) }
                    ?: (property.value as RemoteConfigProperty.Value.string).value
            ) as Boolean
        type == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABCTest.fromString(
                getString(property.key).takeUnless { isLocalOverrideActive(property) }
                    ?: (property.value as RemoteConfigProperty.Value.string).value
            ) as Boolean
        type == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABCDTest.fromString(
                getString(property.key).takeUnless { isLocalOverrideActive(property) }
                    ?: (property.value as RemoteConfigProperty.Value.string).value
            ) as Boolean
        else -> {
            // The message names the property key, the expected KClass and the declared value's
            // class, for example Boolean expected against an int variant.
            val msg = "Wrong definition of remote config type for property ${property.key}. Expected $type found type: ${property.value::class.simpleName}"
            Log.error("Remoce Config Configuration", msg)
            // Logging happens before the throw, so the mismatch is recorded even when a caller
            // catches the exception.
            throw IllegalArgumentException(msg)
        }
    }
}
