/*
 * Purchase stages: service call, waiting for a premium user, then failed or success.
 */
package com.gardator.modules.paywall.manager

enum class PaywallPurchaseStatus {
    processing, waitingPremiumUser, failed, success
}
