/*
 * Exposes player-activity feature flags as extension functions on IRemoteConfiguration, each
 * reading its property from the object returned by playerActivityProperties. Four checks pass a
 * fixed sub-key of the shared playerActivitiesV1Features property to matchesRemoteValue and never
 * consult the master switch. isPlayerActivitiesEnabled reads its own Boolean property and acts as
 * that master switch: isCreatePlayerActivityEnabled and isPublicPlayerActivityEnabled call it
 * first and return false when it is off. The three Boolean readers share one type dispatch that
 * either yields a Boolean or logs and throws IllegalArgumentException when the declared value type
 * does not fit.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive
import com.gardator.general.remoteconfig.matchesRemoteValue
import kotlin.reflect.KClass

/**
 * Getter that hands back the RemoteEventPropertyPlayerActivityProperties object itself, so every
 * function below reaches its property through RemoteConfigProperty.playerActivityProperties.
 */
public val com.gardator.general.remoteconfig.RemoteConfigProperty.Companion.playerActivityProperties: com.gardator.general.remoteconfig.values.RemoteEventPropertyPlayerActivityProperties get() = com.gardator.general.remoteconfig.values.RemoteEventPropertyPlayerActivityProperties

/**
 * Result depends only on matchesRemoteValue for the "add_organizer_as_player" sub-key of
 * playerActivitiesV1Features; it is not gated by isPlayerActivitiesEnabled.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isAddOrganizerAsPlayerEnabled(): kotlin.Boolean {
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.playerActivitiesV1Features
val subProperty = "add_organizer_as_player"
return matchesRemoteValue(property, subProperty)
}

/**
 * Combines two flags: the master switch must be on, and then createPlayerActivityEnabled decides.
 * For example, master off with create set to true remotely gives false.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isCreatePlayerActivityEnabled(): kotlin.Boolean {
// Returning here skips reading createPlayerActivityEnabled entirely, so its value and type are
// never checked while the master switch is off. Any exception thrown by isPlayerActivitiesEnabled
// propagates to the caller.
if (!isPlayerActivitiesEnabled()) {
return false
}
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.createPlayerActivityEnabled
val type = property.value
// The requested type is fixed to Boolean, so of the branches below only the Boolean/bool one can
// produce a value. A property declared with any other Value kind reaches the else branch.
val kClass: KClass<*> = kotlin.Boolean::class
// Reads the property as a Boolean; the remote value is skipped when isLocalOverrideActive is true or it is missing, then the default is used
return when {
kClass == kotlin.String::class && type is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
// The result is the remote Boolean unless isLocalOverrideActive is true or the remote value is missing; in
// both of those cases it is the declared default.
kClass == kotlin.Boolean::class && type is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toInt()) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toDouble()) as kotlin.Boolean
kClass == ABTest::class && type is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCTest::class && type is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCDTest::class && type is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
else ->  {
// The message names the property key, the expected class and the simple name of the declared Value
// subtype, so a mis-declared property can be traced from the log.
val message = "Wrong definition of remote config type for property ${property.key}. Expected ${kClass} found type: ${type::class.simpleName}"
Log.error("Remoce Config Configuration", message)
// The caller gets an exception rather than false; callers that must not fail need to catch
// IllegalArgumentException.
throw IllegalArgumentException(message)
}
}
}

/**
 * Reads the "edit_activity" sub-key of the shared V1 features property through matchesRemoteValue,
 * independent of the master switch.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isEditActivityEnabled(): kotlin.Boolean {
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.playerActivitiesV1Features
val subProperty = "edit_activity"
return matchesRemoteValue(property, subProperty)
}

/**
 * Master switch for the feature group; isCreatePlayerActivityEnabled and
 * isPublicPlayerActivityEnabled return false whenever this returns false. If the remote value is
 * missing or a local override is active, the declared default of playerActivitiesEnabled decides.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isPlayerActivitiesEnabled(): kotlin.Boolean {
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.playerActivitiesEnabled
val type = property.value
// As in the other readers, only the Boolean/bool branch matches; a non-bool declaration of
// playerActivitiesEnabled throws, and that exception also escapes from both gated flags.
val kClass: KClass<*> = kotlin.Boolean::class
// Reads the property as a Boolean; the remote value is skipped when isLocalOverrideActive is true or it is missing, then the default is used
return when {
kClass == kotlin.String::class && type is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Boolean::class && type is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toInt()) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toDouble()) as kotlin.Boolean
kClass == ABTest::class && type is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCTest::class && type is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCDTest::class && type is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
else ->  {
// Same logging and throw as the other readers, so a mis-declared master switch makes every gated
// check fail with an exception.
val message = "Wrong definition of remote config type for property ${property.key}. Expected ${kClass} found type: ${type::class.simpleName}"
Log.error("Remoce Config Configuration", message)
throw IllegalArgumentException(message)
}
}
}

/**
 * Sub-key "add_players" of playerActivitiesV1Features decides the result via matchesRemoteValue;
 * not gated by the master switch.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isPlayerActivityAddPlayersEnabled(): kotlin.Boolean {
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.playerActivitiesV1Features
val subProperty = "add_players"
return matchesRemoteValue(property, subProperty)
}

/**
 * Sub-key "phone_number_public" of playerActivitiesV1Features decides the result via
 * matchesRemoteValue; not gated by the master switch.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isPublicPhoneNumberAcceptanceEnabled(): kotlin.Boolean {
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.playerActivitiesV1Features
val subProperty = "phone_number_public"
return matchesRemoteValue(property, subProperty)
}

/**
 * Same two-step rule as isCreatePlayerActivityEnabled: master switch first, then
 * publicPlayerActivitiesEnabled. For example, master on with an override active on
 * publicPlayerActivitiesEnabled yields that property's declared default.
 */
public fun com.gardator.general.remoteconfig.IRemoteConfiguration.isPublicPlayerActivityEnabled(): kotlin.Boolean {
if (!isPlayerActivitiesEnabled()) {
return false
}
// Only read once the master switch is on, so a wrong declaration here surfaces only in that state.
val property = com.gardator.general.remoteconfig.RemoteConfigProperty.playerActivityProperties.publicPlayerActivitiesEnabled
val type = property.value
val kClass: KClass<*> = kotlin.Boolean::class
// Reads the property as a Boolean; the remote value is skipped when isLocalOverrideActive is true or it is missing, then the default is used
return when {
kClass == kotlin.String::class && type is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Boolean::class && type is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Int::class && type is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toInt()) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == kotlin.Double::class && type is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value.toDouble()) as kotlin.Boolean
kClass == ABTest::class && type is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCTest::class && type is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
kClass == ABCDTest::class && type is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) }
?: type.value) as kotlin.Boolean
else ->  {
// Logged and thrown like the other readers; the exception replaces any Boolean result for public
// activities.
val message = "Wrong definition of remote config type for property ${property.key}. Expected ${kClass} found type: ${type::class.simpleName}"
Log.error("Remoce Config Configuration", message)
throw IllegalArgumentException(message)
}
}
}
