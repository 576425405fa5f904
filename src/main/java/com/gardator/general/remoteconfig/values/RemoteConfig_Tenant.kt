/*
 * Reads two tenant settings from remote config, each falling back to its property's registered
 * default, and exposes checks for whether a tenant matches a property. Each reader fixes an
 * expected Kotlin type and pairs it with the runtime subclass of the property's default Value. The
 * matching getter then fetches the remote value, which is dropped when isLocalOverrideActive
 * returns true, and the default fills any gap. A mismatch between the type and the default is
 * logged and thrown as IllegalArgumentException. The Tenants extension exposes the tenant property
 * object, and the four tenant checks pass the given tenant id to matchesRemoteValue.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.matchesRemoteValue
import com.gardator.general.remoteconfig.isLocalOverrideActive
import kotlin.reflect.KClass

/**
 * A convenience method to return an experiment's value
 */
public fun IRemoteConfiguration.experimentMatchesHiddenInTenantDetail(): ABTest {
    // The property is reached through the Tenants extension declared below, which returns the
    // RemoteConfigPropertyTenantProperties object.
    val property = RemoteConfigProperty.Tenants.experimentMatchesHiddenInClubView
    // The expected type is fixed to ABTest, so only the default's Value subclass decides the
    // branch. A Value.string default reaches the ABTest parsing branch, and any other subclass
    // ends in the error branch.
    val type: KClass<*> = ABTest::class
    // defaultValue is the property's Value wrapper. Its subclass must match alongside type for a
    // branch to run, and its inner value is the fallback.
    val defaultValue = property.value
    // The remote value is ignored when the property should use its default value
    return when {
        // Branches are tried in order and the first one where both the type and the default
        // subclass match wins. The same Value subclass can therefore appear under several types.
        type == String::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            // When isLocalOverrideActive returns true, value is forced to null. The elvis below
            // then yields the default even if the remote store holds a value.
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as ABTest
        }
        type == Boolean::class && defaultValue is RemoteConfigProperty.Value.bool -> {
            val remoteValue = getBoolean(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as ABTest
        }
        type == Int::class && defaultValue is RemoteConfigProperty.Value.int -> {
            val remoteValue = getInt(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as ABTest
        }
        // Here an Int is requested but the default is a double. The remote Int wins when present;
        // otherwise toInt truncates the default toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
        type == Int::class && defaultValue is RemoteConfigProperty.Value.double -> {
            val remoteValue = getInt(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value.toInt()) as ABTest
        }
        type == Double::class && defaultValue is RemoteConfigProperty.Value.double -> {
            val remoteValue = getDouble(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as ABTest
        }
        type == Double::class && defaultValue is RemoteConfigProperty.Value.int -> {
            val remoteValue = getDouble(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value.toDouble()) as ABTest
        }
        // This is the branch the fixed ABTest type can reach. ABTest.fromString parses whichever
        // string is chosen, remote or default.
        type == ABTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            // A null remote string, or one discarded by isLocalOverrideActive, falls back to the
            // default string before parsing.
            ABTest.fromString(value ?: defaultValue.value) as ABTest
        }
        type == ABCTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            // Same selection as above, but ABCTest.fromString does the parsing.
            ABCTest.fromString(value ?: defaultValue.value) as ABTest
        }
        type == ABCDTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            // ABCDTest.fromString parses the remote string, or the default string when the remote
            // one is null or discarded.
            ABCDTest.fromString(value ?: defaultValue.value) as ABTest
        }
        else -> {
            // The message names the property key, the expected KClass and the simple name of the
            // Value subclass actually registered. This lets the mismatched property be found from
            // the log.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected $type found type: ${defaultValue::class.simpleName}"
            Log.error("Remoce Config Configuration", message)
            // Logging comes before the throw, so the mismatch is recorded even if a caller catches
            // the exception. No fallback value is returned.
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * A convenience method to return Memberships enabled
 */
public fun IRemoteConfiguration.membershipsEnabled(): Boolean {
    val property = RemoteConfigProperty.Tenants.tenantMembershipsEnabled
    // With Boolean fixed here, a Value.bool default selects the getBoolean branch. Any other
    // subclass falls through to the error branch.
    val type: KClass<*> = Boolean::class
    val defaultValue = property.value
    // The remote value is ignored when the property should use its default value
    return when {
        type == String::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as Boolean
        }
        // getBoolean supplies the remote value here. Both sides of the fallback are Boolean, so
        // this branch's result needs no cast.
        type == Boolean::class && defaultValue is RemoteConfigProperty.Value.bool -> {
            val remoteValue = getBoolean(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            // A null from getBoolean, or a remote value discarded by isLocalOverrideActive, yields
            // the property's default.
            value ?: defaultValue.value
        }
        type == Int::class && defaultValue is RemoteConfigProperty.Value.int -> {
            val remoteValue = getInt(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as Boolean
        }
        // Same mixed int/double pairing as in the experiment reader, with the double default
        // truncated by toInt.
        type == Int::class && defaultValue is RemoteConfigProperty.Value.double -> {
            val remoteValue = getInt(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value.toInt()) as Boolean
        }
        type == Double::class && defaultValue is RemoteConfigProperty.Value.double -> {
            val remoteValue = getDouble(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value) as Boolean
        }
        type == Double::class && defaultValue is RemoteConfigProperty.Value.int -> {
            val remoteValue = getDouble(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            (value ?: defaultValue.value.toDouble()) as Boolean
        }
        type == ABTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            // The chosen string, remote unless null or discarded, is parsed by ABTest.fromString,
            // as in the experiment reader.
            ABTest.fromString(value ?: defaultValue.value) as Boolean
        }
        type == ABCTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            ABCTest.fromString(value ?: defaultValue.value) as Boolean
        }
        type == ABCDTest::class && defaultValue is RemoteConfigProperty.Value.string -> {
            val remoteValue = getString(property.key)
            val value = if (!isLocalOverrideActive(property)) remoteValue else null
            ABCDTest.fromString(value ?: defaultValue.value) as Boolean
        }
        else -> {
            // Same message layout as the experiment reader, built from this property's key with
            // Boolean as the expected type.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected $type found type: ${defaultValue::class.simpleName}"
            Log.error("Remoce Config Configuration", message)
            // When the default is not a Value.bool, callers of membershipsEnabled get this
            // exception instead of a Boolean.
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * A convenience property to return the instance of RemoteConfigPropertyTenantProperties
 */
public val RemoteConfigProperty.Companion.Tenants: RemoteConfigPropertyTenantProperties
    get() = RemoteConfigPropertyTenantProperties

/**
 * A convenience method to return whether tenantAvailabilityNotificationEnabled applies to the tenant
 */
public fun IRemoteConfiguration.isTenantAvailabilityNotificationEnabled(tenantId: String): Boolean =
    matchesRemoteValue(
        RemoteConfigProperty.Tenants.tenantAvailabilityNotificationEnabled,
        tenantId
    )

/**
 * A convenience method to return whether tenantPocPrivateClassesEnabled applies to the tenant
 */
public fun IRemoteConfiguration.isTenantPocPrivateClassesEnabled(tenantId: String): Boolean =
    matchesRemoteValue(
        RemoteConfigProperty.Tenants.tenantPocPrivateClassesEnabled,
        tenantId
    )

/**
 * A convenience method to return whether tenantHyperlinkToMatches applies to the tenant
 */
public fun IRemoteConfiguration.isTenantHyperlinkToMatchesEnabled(tenantId: String): Boolean =
    matchesRemoteValue(
        RemoteConfigProperty.Tenants.tenantHyperlinkToMatches,
        tenantId
    )

/**
 * A convenience method to return whether tenantPlayPublicMatchesExpandedCustomBehaviour applies to the tenant
 */
public fun IRemoteConfiguration.isTenantPlayPublicMatchesExpandedCustomBehaviourEnabled(tenantId: String): Boolean =
    matchesRemoteValue(
        RemoteConfigProperty.Tenants.tenantPlayPublicMatchesExpandedCustomBehaviour,
        tenantId
    )
