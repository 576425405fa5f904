/*
 * Reads three onboarding settings from an IRemoteConfiguration, each through an extension function
 * that takes its property from the Onboarding holder reached via the RemoteConfigProperty
 * companion. Every function fixes a target Kotlin type and runs the same when chain, which picks
 * the branch whose target type matches and whose declared default has the matching Value kind.
 * That branch fetches the remote value by the property key, drops it when isLocalOverrideActive
 * holds for that property, and otherwise falls back to the declared default. A mismatch between
 * target type and default kind is logged and thrown as IllegalArgumentException, and any other
 * result is cast to the function's return type.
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
 * Remote config properties of the onboarding.
 */
public val RemoteConfigProperty.Companion.Onboarding: RemoteConfigPropertyOnboardingProperties
    get() = RemoteConfigPropertyOnboardingProperties

/**
 * The experiment of the marketing consent in the registration.
 */
public fun IRemoteConfiguration.experimentRegistrationMarketingConsent(): ABCTest {
    // The property supplies both the lookup key and the declared default, and the default's Value
    // subclass decides which when branch can apply.
    val property = RemoteConfigProperty.Onboarding.experimentRegistrationMarketingConsent
    // Because type is a fixed value, the when acts as a dispatch on a constant: every branch
    // except the ABCTest one is unreachable here, and a non-string default for this property would
    // fall into the else branch.
    val type: KClass<*> = ABCTest::class
    return when {
        // The remote getter runs before takeIf checks isLocalOverrideActive, so the lookup always
        // happens even when its result is discarded. A null remote result also falls back to the
        // declared default.
        type == String::class && property.value is RemoteConfigProperty.Value.string -> getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value
        type == Boolean::class  && property.value is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.bool).value
        type == Int::class && property.value is RemoteConfigProperty.Value.int -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value
        // Not reachable here. In general, an Int target with a double default truncates toward
        // zero through toInt, so a default of 2.9 gives 2 when no remote value is used.
        type == Int::class && property.value is RemoteConfigProperty.Value.double -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
        type == Double::class && property.value is RemoteConfigProperty.Value.double -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value
        type == Double::class && property.value is RemoteConfigProperty.Value.int -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()
        type == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        // Only this branch can match here, since type is ABCTest. It needs the declared default to
        // be a string. The remote string, or that default when isLocalOverrideActive holds, is
        // passed to ABCTest.fromString.
        type == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        type == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        else -> {
                    // This branch is reached only when the default's Value kind has no branch for
                    // the target type, for example a bool default for ABCTest. The message ends
                    // with that Value subclass's simple name.
                    val message = "Wrong definition of remote config type for property ${property.key}. Expected ${type} found type: ${property.value::class.simpleName}"
                    // The error is logged first, so the misdefinition appears in the log even if
                    // the caller catches the exception.
                    Log.error("Remoce Config Configuration", message)
                    // This path returns no default, so a misdefined property makes every call to
                    // this getter fail instead of yielding a value.
                    throw IllegalArgumentException(message)
                }
    } as ABCTest

}


/**
 * Whether the interests step of the onboarding is enabled.
 */
public fun IRemoteConfiguration.onboardingInterestsEnabled(): Boolean {
    // The value comes from the onboardingNewInterestsEnabled property, whose name differs from
    // this function's name.
    val property = RemoteConfigProperty.Onboarding.onboardingNewInterestsEnabled
    // With type fixed to Boolean, only the bool branch below can yield a value, and it requires a
    // bool default.
    val type: KClass<*> = Boolean::class
    return when {
        type == String::class && property.value is RemoteConfigProperty.Value.string -> getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value
        // When isLocalOverrideActive holds, the remote boolean is discarded even if one is
        // present, so the function returns the declared bool default.
        type == Boolean::class  && property.value is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.bool).value
        type == Int::class && property.value is RemoteConfigProperty.Value.int -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value
        type == Int::class && property.value is RemoteConfigProperty.Value.double -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
        type == Double::class && property.value is RemoteConfigProperty.Value.double -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value
        type == Double::class && property.value is RemoteConfigProperty.Value.int -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()
        type == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        type == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        type == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        else -> {
                    val message = "Wrong definition of remote config type for property ${property.key}. Expected ${type} found type: ${property.value::class.simpleName}"
                    Log.error("Remoce Config Configuration", message)
                    // The thrown exception reaches the caller of onboardingInterestsEnabled, and
                    // the cast to Boolean is never reached on this path.
                    throw IllegalArgumentException(message)
                }
    } as Boolean

}


/**
 * Indicates which sports will be shown in onboarding.
 */
public fun IRemoteConfiguration.onboardingSportsEnabled(): String {
    // The returned String is the raw setting. Nothing here parses which sports it names, so
    // callers must interpret its format.
    val property = RemoteConfigProperty.Onboarding.onboardingSportsEnabled
    // With a String target, only the first branch applies. A default of any other kind leads to
    // the else branch and a thrown exception.
    val type: KClass<*> = String::class
    return when {
        // Unlike the ABTest, ABCTest and ABCDTest branches, this branch returns the string
        // unchanged instead of passing it through a fromString parser.
        type == String::class && property.value is RemoteConfigProperty.Value.string -> getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value
        type == Boolean::class  && property.value is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.bool).value
        type == Int::class && property.value is RemoteConfigProperty.Value.int -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value
        type == Int::class && property.value is RemoteConfigProperty.Value.double -> getInt(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
        type == Double::class && property.value is RemoteConfigProperty.Value.double -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.double).value
        type == Double::class && property.value is RemoteConfigProperty.Value.int -> getDouble(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()
        type == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        type == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        type == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(getString(property.key).takeIf { !isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value)
        else -> {
                    val message = "Wrong definition of remote config type for property ${property.key}. Expected ${type} found type: ${property.value::class.simpleName}"
                    Log.error("Remoce Config Configuration", message)
                    // The exception reaches the caller of onboardingSportsEnabled, and the cast to
                    // String is never reached on this path.
                    throw IllegalArgumentException(message)
                }
    } as String

}
