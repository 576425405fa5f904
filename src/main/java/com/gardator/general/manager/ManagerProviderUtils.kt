/*
 * Collects sixteen of the provider's managers into a fixed-order list typed Any?, so the unrelated
 * manager interfaces fit in one list. The JvmName lets Java callers reach this function on
 * IManagerProviderKt.
 */
@file:JvmName("IManagerProviderKt")

package com.gardator.general.manager

fun IManagerProvider.toManagerList(): List<Any?> =
    listOf(
        analyticsManager,
        appEventManager,
        contactSyncManager,
        deepLinkManager,
        favoriteManager,
        helpManager,
        geoLocationManager,
        messageBarManager,
        tabBarNavigationManager,
        notificationManager,
        outgoingManager,
        paymentManager,
        paywallPurchaseManager,
        peopleInteractionsManager,
        appShareManager,
        waiverManager,
    )
