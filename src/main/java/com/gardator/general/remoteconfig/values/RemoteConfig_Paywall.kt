/*
 * Publishes the paywall property group on RemoteConfigProperty's companion and reads its
 * subscriptionPaywallRestorePurchaseEnabled flag through an IRemoteConfiguration extension. The
 * getter pairs the requested Boolean class with the declared default's Value subtype in a fixed
 * order. Only a Value.bool declaration yields a value: getBoolean on the key unless
 * isLocalOverrideActive reports an override, with the declared default as fallback. Any other
 * declaration is logged and thrown as IllegalArgumentException.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive

// *********************
// Public instance
// *********************
val RemoteConfigProperty.Companion.Paywall
    get() = RemoteConfigPropertyPaywallProperties

// *********************
// Getter functions
// *********************

fun IRemoteConfiguration.subscriptionPaywallRestorePurchaseEnabled(): Boolean {
    // Boolean::class differs from String::class, so this opening test is false whatever the
    // property declares, and control moves to the Boolean test.
    return if (Boolean::class == String::class &&
            RemoteConfigProperty.Companion.Paywall
                .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.string) {
        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
            getString(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
        } else {
            null
        } ?: (RemoteConfigProperty.Companion.Paywall
            .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
    } else {
        // This is the single branch that can return, and it requires the declared default to be a
        // Value.bool.
        if (Boolean::class == Boolean::class &&
            RemoteConfigProperty.Companion.Paywall
                .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.bool) {
            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                // The key comes from the paywall property, so entries are looked up by its key as
                // it stands.
                getBoolean(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
            } else {
                // Worked case for a declaration of Value.bool(true): an active override yields
                // true. Otherwise getBoolean's result is used, and true is used when that result
                // is null.
                null
            } ?: (RemoteConfigProperty.Companion.Paywall
                .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.bool).value) as Boolean
        } else {
            // A Value.int declaration fails the Boolean test and this class comparison, so it
            // continues to the end of the chain and throws.
            if (Boolean::class == Int::class &&
                RemoteConfigProperty.Companion.Paywall
                    .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.int) {
                (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                    getInt(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                } else {
                    null
                } ?: (RemoteConfigProperty.Companion.Paywall
                    .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.int).value) as Boolean
            } else {
                // This pairing would read an Int while declared as Value.double, truncating the
                // default so 1.7 becomes 1.
                if (Boolean::class == Int::class &&
                    RemoteConfigProperty.Companion.Paywall
                        .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.double) {
                    (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                        getInt(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                    } else {
                        null
                    } ?: (RemoteConfigProperty.Companion.Paywall
                        .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.double).value
                            .toInt()) as Boolean
                } else {
                    // The class comparison fails for a Boolean getter, so a Value.double
                    // declaration keeps falling through.
                    if (Boolean::class == Double::class &&
                        RemoteConfigProperty.Companion.Paywall
                            .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.double) {
                        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                            getDouble(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                        } else {
                            null
                        } ?: (RemoteConfigProperty.Companion.Paywall
                            .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.double).value) as Boolean
                    } else {
                        if (Boolean::class == Double::class &&
                            RemoteConfigProperty.Companion.Paywall
                                .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.int) {
                            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                                getDouble(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                            } else {
                                null
                            } ?: (RemoteConfigProperty.Companion.Paywall
                                .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.int).value
                                .toDouble()) as Boolean
                        } else {
                            // This pairing and the two after it test the same Value.string shape
                            // and differ only in which fromString parses the remote or default
                            // text.
                            if (Boolean::class == ABTest::class &&
                                RemoteConfigProperty.Companion.Paywall
                                    .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.string) {
                                ABTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                                    getString(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                                } else {
                                    null
                                } ?: (RemoteConfigProperty.Companion.Paywall
                                    .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                            } else {
                                // Passing the Value.string test does not help here, because the
                                // class comparison fails first.
                                if (Boolean::class == ABCTest::class &&
                                    RemoteConfigProperty.Companion.Paywall
                                        .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.string) {
                                    ABCTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                                        getString(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                                    } else {
                                        null
                                    } ?: (RemoteConfigProperty.Companion.Paywall
                                        .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                                } else {
                                    // This is the final pairing, and any declaration still
                                    // unmatched goes to the error path below.
                                    if (Boolean::class == ABCDTest::class &&
                                        RemoteConfigProperty.Companion.Paywall
                                            .subscriptionPaywallRestorePurchaseEnabled.value is RemoteConfigProperty.Value.string) {
                                        ABCDTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled)) {
                                            getString(RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key)
                                        } else {
                                            null
                                        } ?: (RemoteConfigProperty.Companion.Paywall
                                            .subscriptionPaywallRestorePurchaseEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                                    } else {
                                        // This line is reached for every non-bool declaration, and
                                        // the log carries the key, the expected Boolean class and
                                        // the declared subtype's simple name.
                                        Log.error(
                                                "Remoce Config Configuration",
                                                "Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.value::class.simpleName}")
                                        // Throwing right after logging means a mis-declared
                                        // paywall flag fails on every read and never returns a
                                        // default.
                                        throw IllegalArgumentException("Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Paywall.subscriptionPaywallRestorePurchaseEnabled.value::class.simpleName}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
