package com.gardator.modules.availability.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

/**
 * Provides intents for the different availability screens.
 */
abstract class AvailabilityIntentProvider {

    /**
     * Internal & external screens that are available.
     */
    interface Internal {

        /**
         * Receives an existing interactor so the filter screen edits that search rather than a
         * fresh one.
         */
        fun createFilterIntent(interactor: AvailabilitySearchInteractor): INavigationIntent
    }

    /**
     * Implemented outside this module and injected into the coordinator. It also feeds the deep
     * link handler.
     */
    interface External {

        /**
         * Main availability intent.
         */
        fun mainIntent(): INavigationIntent?

        /**
         * The callback gets the picked location, address and tenant.
         */
        fun locationIntent(callback: (Any?, Any?, Any?) -> Unit): INavigationIntent?

        /**
         * moreSportsPressed lets the selector offer the other sports.
         */
        fun sportIntent(
            sportId: SportId?,
            sportSelectedCallback: (SportId) -> Unit,
            moreSportsPressed: () -> Unit
        ): INavigationIntent?

        fun otherSportsIntent(sports: List<Sport>, callback: (Sport) -> Unit): INavigationIntent?

        /**
         * Time range intent.
         */
        fun timeRangeIntent(
            selectedTimeRange: DateRange?,
            callback: (DateRange) -> Unit): INavigationIntent?

        /**
         * fromDeepLink defaults to false. Only callers that pass it explicitly mark the detail as
         * opened from a deep link.
         */
        fun tenantIntent(
            tenant: Tenant,
            sportId: SportId?,
            selectedDateRange: TimeZoneDateRange?,
            selectedTime: Date?,
            filters: Map<Id, List<Id>>?,
            fromDeepLink: Boolean = false
        ): INavigationIntent?
    }
}
