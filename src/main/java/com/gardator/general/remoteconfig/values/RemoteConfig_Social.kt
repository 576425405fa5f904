/*
 * Exposes the social-area remote configuration values as typed getters on IRemoteConfiguration.
 * Each getter but one picks a property from RemoteConfigProperty.Social, reads the fetched value
 * by the property's key with the accessor that fits the result type, and falls back to the
 * property's declared default when the fetch is null or a local override is active. A when over
 * constant class comparisons picks the accessor: the left class is always the getter's result
 * type, so only branches naming that same type can succeed, and the default's Value subtype must
 * then agree. Any other pairing ends in the else branch, which logs an error and throws
 * IllegalArgumentException, so a wrongly declared property fails on every read instead of
 * returning a value. One getter reads a field of priorityAlertGeneralConfiguration instead.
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
 * Get instance of group with remote configuration values
 */
val RemoteConfigProperty.Companion.Social: RemoteConfigPropertySocialProperties
    get() = RemoteConfigPropertySocialProperties

/**
 * Returns the declarative social feed flag. The when is checked top to bottom, and every condition
 * begins with Boolean::class, so only the Boolean::class == Boolean::class branch can be true.
 * That branch is taken only when the declared default is a Value.bool, so the result is either the
 * fetched Boolean or that default.
 */
fun IRemoteConfiguration.socialFeedDeclarativeEnabled(): Boolean {
    // The property supplies the key passed to getBoolean and the default used by the elvis
    // fallback, and it is also the argument given to isLocalOverrideActive.
    val property = RemoteConfigProperty.Social.socialFeedDeclarativeEnabled
    return when {
        // Two different KClass constants never compare equal, so this condition is false before
        // property.value is tested. The && stops there and the cast on the next line is never
        // evaluated.
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // takeUnless turns the fetched value into null when isLocalOverrideActive is true, so the elvis
        // picks the declared default. A local override therefore never forwards the remote value,
        // and a null lookup also falls back to the default.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        // The class comparison is false, so the && stops before property.value is checked, and
        // ABTest.fromString and getString are not called on this path.
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            // Reached when the default is not a Value.bool. For a Value.string default the message
            // reads "Expected class kotlin.Boolean found type: string", because the expected part
            // prints the KClass and the found part uses the simpleName of the Value subtype.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            // The error is logged before the throw, so the message is recorded even when a caller
            // catches the IllegalArgumentException.
            Log.error(message = message, tag = "Remoce Config Configuration")
            // No default is returned on this path. A misdeclared property makes each call throw,
            // so the failure appears at the first read instead of as a silent false.
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the recommended feed flag. The function name ends in Enabled, but the property it reads
 * is socialFeedRecommendedFeed, so a search by one name will not find the other.
 */
fun IRemoteConfiguration.socialFeedRecommendedFeedEnabled(): Boolean {
    // Only a Value.bool default lets this getter return. Any other kind of default for
    // socialFeedRecommendedFeed reaches the else branch.
    val property = RemoteConfigProperty.Social.socialFeedRecommendedFeed
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // getBoolean is called before the takeUnless predicate runs, so the lookup happens on
        // every call, even when an override then discards its result. A fetched false is not null,
        // so it is kept: a remote false with no override gives false even if the default is true.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * This getter is not backed by a Social property. It returns the isEnabled field of the priority
 * alert general configuration, and isLocalOverrideActive is not consulted here.
 */
fun IRemoteConfiguration.socialNotificationShowPriorityAlertsLink() = priorityAlertGeneralConfiguration.showPriorityAlertsLinkInSocialNotification

/**
 * Returns the plain post flag using the same selection as the other Boolean getters. Only the
 * Boolean branch paired with a Value.bool default can produce a result.
 */
fun IRemoteConfiguration.socialPlainPostEnabled(): Boolean {
    // Changing this property's default to a non-Boolean kind would turn each call of this getter
    // into an IllegalArgumentException.
    val property = RemoteConfigProperty.Social.socialPlainPostEnabled
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // Worked case: the default is true, the override is active and the fetch gives false.
        // takeUnless turns false into null, so the elvis returns true. Without the override the
        // same fetch returns false.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            // The message includes property.key, so a wrongly typed default for this property can
            // be traced from the log line alone.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the account id string. With String::class on the left, only the first branch can match,
 * and only for a Value.string default. Any other kind of default falls to the else branch and
 * throws.
 */
fun IRemoteConfiguration.socialGardatorAccountId(): String {
    // The key, the fallback default and the override check all come from this one property object.
    val property = RemoteConfigProperty.Social.socialGardatorAccountId
    return when {
        // An empty fetched string is not null, so takeUnless and the elvis keep it. Only a null
        // fetch or an active override brings in the declared default.
        String::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        // This branch needs the result type to be Boolean, so a Value.bool default for this
        // property is not read here. It ends in the else branch instead.
        String::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as String
        String::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        String::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        String::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        else -> {
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * The function name and the property name differ. This getter reads
 * socialGardatorAccountSuggestedPostId, so renaming either side needs both names in view.
 */
fun IRemoteConfiguration.socialGardatorAccountPostId(): String {
    val property = RemoteConfigProperty.Social.socialGardatorAccountSuggestedPostId
    return when {
        // Worked case: the fetch gives "x" and no override is active, so the result is "x". With
        // the override active, takeUnless yields null and the declared Value.string default is
        // returned.
        String::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        String::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as String
        String::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as String
        String::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as String
        String::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        String::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        String::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String
        else -> {
            // Reached for any default other than Value.string. A Value.bool default, for example,
            // produces "Expected class kotlin.String found type: bool".
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the pro accounts flag. Like the other Boolean getters, a misdeclared default surfaces as
 * IllegalArgumentException rather than as false, so callers can tell a wrongly declared property
 * from a disabled one.
 */
fun IRemoteConfiguration.socialProfileProAccounts(): Boolean {
    // The default for socialProfileProAccounts must be a Value.bool for this getter to return.
    val property = RemoteConfigProperty.Social.socialProfileProAccounts
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // There are three outcomes. With no override and a non-null fetched value v, the result is
        // v. With the override active, the result is the default. With a null fetch, the result is
        // also the default.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            // Thrown only after every earlier condition has failed, which for this getter means
            // the default is not a Value.bool.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the empty-state user id. Unlike the other String getters, its result type is String?,
 * and its String branch returns the elvis result without a cast.
 */
fun IRemoteConfiguration.socialPublicFeedEmptyStateUserId(): String? {
    // A Value.string default is needed for this getter to return. Its value is what a null fetch
    // or an active override yields.
    val property = RemoteConfigProperty.Social.socialPublicFeedEmptyStateUserId
    return when {
        // This is the only branch here whose class comparison is true. It needs a Value.string
        // default, and the elvis returns the fetched string unless that string is null or the
        // override is active.
        String::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value
        // This and the following branches compare String::class with other classes and are
        // skipped, so a default of any kind other than Value.string reaches the else branch.
        String::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value) as String?
        String::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as String?
        String::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as String?
        String::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as String?
        String::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as String?
        String::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String?
        String::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String?
        String::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as String?
        else -> {
            // The nullable return type is not used to report a wrong declaration. A misdeclared
            // default raises IllegalArgumentException instead of returning null.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns whether the notification location modal is shown. The property it reads is
 * showActivityNotificationLocationModal, which has no social prefix and mentions activity, unlike
 * the function name.
 */
fun IRemoteConfiguration.socialShowNotificationLocationModal(): Boolean {
    // Renaming the property or this getter needs both names in view, since they do not share a
    // stem.
    val property = RemoteConfigProperty.Social.showActivityNotificationLocationModal
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // Worked case: the default is false, there is no override and the fetch gives true, so the
        // result is true. If the fetch is null, the result is false.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            // The log tag is the same string in every getter here, so filtering logs by that tag
            // collects the type errors from all of them.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the spread as an Int. Two branches can match, because both compare Int::class with
 * Int::class: one for a Value.int default and one for a Value.double default. Any other kind of
 * default throws.
 */
fun IRemoteConfiguration.socialSuggestedProPlayersSpread(): Int {
    // Which of those two branches applies depends only on how this property's default is declared,
    // not on the fetched value.
    val property = RemoteConfigProperty.Social.socialSuggestedProPlayersSpread
    return when {
        Int::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Int
        Int::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            (getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value) as Int
        // A Value.int default is returned unchanged. For example, with a default of 3 and the
        // override active the result is 3. With no override and a fetched 5 the result is 5.
        Int::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value
        // With a Value.double default the lookup still uses getInt, and only the fallback is
        // converted. toInt truncates toward zero, so 2.9 gives 2 and -1.5 gives -1. NaN gives 0,
        // and values beyond the Int range clamp to Int.MIN_VALUE or Int.MAX_VALUE.
        Int::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
        // This branch names Double on the right, so it is skipped. A double default is served by
        // the getInt branch above, and getDouble is not called.
        Int::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Int
        Int::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Int
        Int::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Int
        Int::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Int
        Int::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Int
        else -> {
            // Reached for a Value.string or Value.bool default. For example, a Value.bool default
            // gives a message ending "Expected class kotlin.Int found type: bool".
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Returns the video post publish flag, chosen by the same branch order as the other Boolean
 * getters.
 */
fun IRemoteConfiguration.socialVideoPostPublishEnabled(): Boolean {
    val property = RemoteConfigProperty.Social.socialVideoPostPublishEnabled
    return when {
        Boolean::class == String::class && property.value is RemoteConfigProperty.Value.string ->
            (getString(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        // Only this branch matches a Boolean result. The declared default is returned whenever
        // isLocalOverrideActive is true, whatever the remote value holds.
        Boolean::class == Boolean::class && property.value is RemoteConfigProperty.Value.bool ->
            getBoolean(property.key).takeUnless { isLocalOverrideActive(property) }
            ?: (property.value as RemoteConfigProperty.Value.bool).value
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.int ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.int).value) as Boolean
        Boolean::class == Int::class && property.value is RemoteConfigProperty.Value.double ->
        	(getInt(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value.toInt()) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.double ->
        	(getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
        	?: (property.value as RemoteConfigProperty.Value.double).value) as Boolean
        Boolean::class == Double::class && property.value is RemoteConfigProperty.Value.int ->
            (getDouble(property.key).takeUnless { isLocalOverrideActive(property) }
			?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()) as Boolean
        Boolean::class == ABTest::class && property.value is RemoteConfigProperty.Value.string ->
            ABTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCTest::class && property.value is RemoteConfigProperty.Value.string ->
			ABCTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        Boolean::class == ABCDTest::class && property.value is RemoteConfigProperty.Value.string ->
        	ABCDTest.fromString(getString(property.key).takeUnless { isLocalOverrideActive(property) } ?: (property.value as RemoteConfigProperty.Value.string).value) as Boolean
        else -> {
            // Reached when the default is not a Value.bool. The call then logs the error and
            // throws, and no Boolean is returned.
            val message = "Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}"
            Log.error(message = message, tag = "Remoce Config Configuration")
            throw IllegalArgumentException(message)
        }
    }
}
