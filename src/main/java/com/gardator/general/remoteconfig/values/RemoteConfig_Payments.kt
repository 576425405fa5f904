/*
 * Publishes the payments group of remote config properties on RemoteConfigProperty's companion and
 * reads them through IRemoteConfiguration extension functions. Each Boolean getter tries a fixed
 * chain of checks that pair a requested class with a Value subtype of the declared default. Only
 * the Boolean/Value.bool pairing can hold, so only a Value.bool declaration reaches a read. That
 * read uses getBoolean on the property key unless isLocalOverrideActive reports an override, and
 * falls back to the declared default. Any other declaration is logged through Log.error and raised
 * as IllegalArgumentException, while the tenant check hands its property and tenant id to
 * matchesRemoteValue.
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

// *********************
// Public instance
// *********************
val RemoteConfigProperty.Companion.Payments
    get() = RemoteConfigPropertyPaymentProperties

// *********************
// Getter functions
// *********************

fun IRemoteConfiguration.hideGardatorWalletTopUpButton(): Boolean {
    // The result depends on which Value subtype the property was declared with, not on what the
    // remote store holds. Boolean::class is never String::class, so this first test is false for
    // every declaration and evaluation moves to the Boolean test below.
    return if (Boolean::class == String::class &&
            RemoteConfigProperty.Companion.Payments
                .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.string) {
        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
            // In this branch the remote string for the key would be read and then cast to Boolean.
            getString(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
        } else {
            // Null here makes the elvis take the declared default, so an active local override
            // replaces the remote value with the compiled-in one.
            null
        } ?: (RemoteConfigProperty.Companion.Payments
            .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.string).value) as Boolean
    } else {
        // The first half is always true in a Boolean getter, so this is the only test whose
        // outcome depends on the declaration. It succeeds exactly when the declared default is a
        // Value.bool.
        if (Boolean::class == Boolean::class &&
            RemoteConfigProperty.Companion.Payments
                .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.bool) {
            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                // The lookup is by key only, so a key renamed in the property definition reads a
                // different remote entry with no change to this getter.
                getBoolean(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
            } else {
                // Worked case for a declaration of Value.bool(false): with an override active the
                // result is false without consulting the remote store. With no override, a
                // getBoolean result of true gives true, and a null result gives false.
                null
            } ?: (RemoteConfigProperty.Companion.Payments
                .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.bool).value) as Boolean
        } else {
            // This is the Int pairing. A Value.int declaration fails the Boolean test above, fails
            // this class comparison and every later one, and ends in the throw at the bottom.
            if (Boolean::class == Int::class &&
                RemoteConfigProperty.Companion.Payments
                    .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.int) {
                (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                    getInt(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                } else {
                    null
                } ?: (RemoteConfigProperty.Companion.Payments
                    .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.int).value) as Boolean
            } else {
                // This pairing would read an Int while declared as Value.double, truncating the
                // default with toInt, so 2.9 becomes 2.
                if (Boolean::class == Int::class &&
                    RemoteConfigProperty.Companion.Payments
                        .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.double) {
                    (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                        getInt(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                    } else {
                        null
                    } ?: (RemoteConfigProperty.Companion.Payments
                        .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.double).value
                            .toInt()) as Boolean
                } else {
                    // The class comparison is false for a Boolean getter, so a Value.double
                    // declaration falls through to the later tests like every non-bool one.
                    if (Boolean::class == Double::class &&
                        RemoteConfigProperty.Companion.Payments
                            .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.double) {
                        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                            getDouble(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                        } else {
                            null
                        } ?: (RemoteConfigProperty.Companion.Payments
                            .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.double).value) as Boolean
                    } else {
                        if (Boolean::class == Double::class &&
                            RemoteConfigProperty.Companion.Payments
                                .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.int) {
                            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                                getDouble(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                            } else {
                                null
                            } ?: (RemoteConfigProperty.Companion.Payments
                                .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.int).value
                                .toDouble()) as Boolean
                        } else {
                            // The three A/B-style branches share the String read and pass the
                            // remote or default text through the matching fromString before the
                            // cast to Boolean.
                            if (Boolean::class == ABTest::class &&
                                RemoteConfigProperty.Companion.Payments
                                    .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.string) {
                                // The override check sits inside the fromString argument, so the
                                // declared string default, not a remote one, is parsed when an
                                // override is active.
                                ABTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                                    getString(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                                } else {
                                    null
                                } ?: (RemoteConfigProperty.Companion.Payments
                                    .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.string).value) as Boolean
                            } else {
                                // The declaration test here is the same Value.string test as in
                                // the ABTest branch, and only the requested class tells the two
                                // apart.
                                if (Boolean::class == ABCTest::class &&
                                    RemoteConfigProperty.Companion.Payments
                                        .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.string) {
                                    ABCTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                                        getString(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                                    } else {
                                        null
                                    } ?: (RemoteConfigProperty.Companion.Payments
                                        .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.string).value) as Boolean
                                } else {
                                    // This is the last pairing before the error path, and its
                                    // declaration test is again Value.string.
                                    if (Boolean::class == ABCDTest::class &&
                                        RemoteConfigProperty.Companion.Payments
                                            .hideGardatorWalletTopUpButton.value is RemoteConfigProperty.Value.string) {
                                        ABCDTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton)) {
                                            getString(RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key)
                                        } else {
                                            null
                                        } ?: (RemoteConfigProperty.Companion.Payments
                                            .hideGardatorWalletTopUpButton.value as RemoteConfigProperty.Value.string).value) as Boolean
                                    } else {
                                        // This line is reached by every declaration other than
                                        // Value.bool. For example, a Value.string default makes
                                        // all earlier class tests false. The log records the key,
                                        // the expected Boolean class and the simple name of the
                                        // declared Value subtype.
                                        Log.error(
                                                "Remoce Config Configuration",
                                                "Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.value::class.simpleName}")
                                        // Because the same message is thrown right after logging,
                                        // the getter returns nothing for a mis-declared property.
                                        // Callers then get an IllegalArgumentException on every
                                        // call, not a default.
                                        throw IllegalArgumentException("Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Payments.hideGardatorWalletTopUpButton.value::class.simpleName}")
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

/**
 * This resolves exactly like hideGardatorWalletTopUpButton. Only a Value.bool declaration can
 * succeed, an override returns the declared default, and any other declared type logs and throws.
 */
fun IRemoteConfiguration.paymentSummaryZeroCommissionBannerEnabled(): Boolean {
    // The chain mirrors hideGardatorWalletTopUpButton, but every key, override check and default
    // comes from paymentSummaryZeroCommissionBannerEnabled. Changing that property's declared
    // subtype therefore changes the branch taken by this getter alone.
    return if (Boolean::class == String::class &&
            RemoteConfigProperty.Companion.Payments
                .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.string) {
        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
            getString(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
        } else {
            null
        } ?: (RemoteConfigProperty.Companion.Payments
            .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
    } else {
        // A Value.bool declaration stops here, so none of the later branches run for this
        // property.
        if (Boolean::class == Boolean::class &&
            RemoteConfigProperty.Companion.Payments
                .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.bool) {
            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                // The remote read uses this property's own key, and a null result falls back to
                // the declared bool below.
                getBoolean(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
            } else {
                null
            } ?: (RemoteConfigProperty.Companion.Payments
                .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.bool).value) as Boolean
        } else {
            if (Boolean::class == Int::class &&
                RemoteConfigProperty.Companion.Payments
                    .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.int) {
                (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                    getInt(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                } else {
                    null
                } ?: (RemoteConfigProperty.Companion.Payments
                    .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.int).value) as Boolean
            } else {
                if (Boolean::class == Int::class &&
                    RemoteConfigProperty.Companion.Payments
                        .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.double) {
                    (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                        getInt(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                    } else {
                        null
                    } ?: (RemoteConfigProperty.Companion.Payments
                        .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.double).value
                            .toInt()) as Boolean
                } else {
                    if (Boolean::class == Double::class &&
                        RemoteConfigProperty.Companion.Payments
                            .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.double) {
                        (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                            getDouble(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                        } else {
                            null
                        } ?: (RemoteConfigProperty.Companion.Payments
                            .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.double).value) as Boolean
                    } else {
                        if (Boolean::class == Double::class &&
                            RemoteConfigProperty.Companion.Payments
                                .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.int) {
                            (if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                                getDouble(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                            } else {
                                null
                            } ?: (RemoteConfigProperty.Companion.Payments
                                .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.int).value
                                .toDouble()) as Boolean
                        } else {
                            if (Boolean::class == ABTest::class &&
                                RemoteConfigProperty.Companion.Payments
                                    .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.string) {
                                ABTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                                    getString(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                                } else {
                                    null
                                } ?: (RemoteConfigProperty.Companion.Payments
                                    .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                            } else {
                                if (Boolean::class == ABCTest::class &&
                                    RemoteConfigProperty.Companion.Payments
                                        .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.string) {
                                    ABCTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                                        getString(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                                    } else {
                                        null
                                    } ?: (RemoteConfigProperty.Companion.Payments
                                        .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                                } else {
                                    if (Boolean::class == ABCDTest::class &&
                                        RemoteConfigProperty.Companion.Payments
                                            .paymentSummaryZeroCommissionBannerEnabled.value is RemoteConfigProperty.Value.string) {
                                        ABCDTest.fromString(if (!isLocalOverrideActive(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled)) {
                                            getString(RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key)
                                        } else {
                                            null
                                        } ?: (RemoteConfigProperty.Companion.Payments
                                            .paymentSummaryZeroCommissionBannerEnabled.value as RemoteConfigProperty.Value.string).value) as Boolean
                                    } else {
                                        // The tag and message format match the other getters, but
                                        // the key and subtype name are taken from this property.
                                        Log.error(
                                                "Remoce Config Configuration",
                                                "Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.value::class.simpleName}")
                                        // The key in the message identifies which flag is
                                        // mis-declared, which separates this failure from the
                                        // wallet top-up flag's.
                                        throw IllegalArgumentException("Wrong definition of remote config type for property ${RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.key}. Expected ${Boolean::class} found type: ${RemoteConfigProperty.Companion.Payments.paymentSummaryZeroCommissionBannerEnabled.value::class.simpleName}")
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

/**
 * The result is exactly what matchesRemoteValue reports for tenantId against the
 * tenantSplitPaymentFree property. No type chain, override check or default handling happens in
 * this function itself.
 */
fun IRemoteConfiguration.isPaymentsEnabledForTenant(tenantId: String): Boolean {
    // The comparison rules, including any handling of an unmatched or empty id, belong to
    // matchesRemoteValue and not to this wrapper.
    return matchesRemoteValue(RemoteConfigProperty
        .Companion
        .Payments
        .tenantSplitPaymentFree, tenantId)
}
