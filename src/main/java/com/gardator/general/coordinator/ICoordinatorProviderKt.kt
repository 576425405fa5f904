/*
 * Collects coordinators from an ICoordinatorProvider into one list. collectCoordinators reads 33
 * coordinator properties in the order given and passes each one through the private asCoordinator
 * helper inside mapNotNullCatching from the foundation extensions.
 */
package com.gardator.general.coordinator

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.mozart.coordinator.ICoordinator

/**
 * A coordinator added to the provider is not included in this result until it is also added to
 * this list.
 */
fun ICoordinatorProvider.collectCoordinators(): List<ICoordinator> =
    listOf(
        academyCoordinator,
        activityCoordinator,
        appCoordinator,
        authCoordinator,
        availabilityCoordinator,
        calendarCoordinator,
        chatCoordinator,
        contactCoordinator,
        playerActivityCoordinator,
        favoriteCoordinator,
        genericCoordinator,
        groupsCoordinator,
        homeCoordinator,
        leagueCoordinator,
        levelCoordinator,
        linkedTenantCoordinator,
        locationCoordinator,
        matchCoordinator,
        notificationCoordinator,
        offerCoordinator,
        onboardingCoordinator,
        paymentCoordinator,
        profileCoordinator,
        rankingCoordinator,
        reservationCoordinator,
        settingCoordinator,
        socialCoordinator,
        suggestionCoordinator,
        tenantCoordinator,
        tipCoordinator,
        tournamentCoordinator,
        voucherCoordinator,
        paywallEntryPointCoordinator
    ).mapNotNullCatching { it.asCoordinator() }

/**
 * Returns the receiver itself, typed as a nullable ICoordinator, so each property can be handed to
 * mapNotNullCatching as it is.
 */
private fun ICoordinator?.asCoordinator() = this
