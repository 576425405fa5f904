/*
 * Declares the typed feature flags and tenant checks the app reads, layered over the raw key
 * accessors of IRemoteConfiguration; AppRemoteConfiguration implements each one from a single
 * remote key.
 */
package com.gardator.general.remoteconfig

interface IAppRemoteConfiguration : IRemoteConfiguration {
    val matchSpotRequestEnabled: Boolean
    val phoneValidationEnabled: Boolean
    val homeEnabled: Boolean
    val socialEnabled: Boolean
    val onboardingPhotoRequiredEnabled: Boolean
    val onboardingMandatoryLevelEnabled: Boolean
    val referalProgramVisible: Boolean
    val minimumTransactionsForAppReview: Int?
    val availabilityCompleteDayHiding30MinSlots: Boolean
    val availabilityCompleteDay: Boolean
    /**
     * Tenant checks take the tenant id because the backing value is a list matched against it,
     * where "*" enables all tenants.
     */
    fun availabilityCompleteDay(tenantId: String): Boolean
    fun tenantAvailabilityNotificationEnabled(tenantId: String): Boolean
    val showOffersInCheckout: Boolean
    val newPaymentCartEnabled: Boolean
    val newPaymentMatchEnabled: Boolean
    val newPaymentLeagueEnabled: Boolean
    val newPaymentLessonEnabled: Boolean
    val newPaymentTournamentEnabled: Boolean
    fun tournamentAvailablePlacesNotificationEnabled(tenantId: String): Boolean
    val subscriptionPaywallExperiment: String?
    val socialPublicFeedEmptyStateUserId: String?
    val followEnabledUserList: String
    val contactSuggestionsEnabled: Boolean
}
