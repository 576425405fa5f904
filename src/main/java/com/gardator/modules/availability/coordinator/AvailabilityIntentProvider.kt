package com.gardator.modules.availability.coordinator

import com.dalsatia.model.config.SportId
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
        fun createMainIntent(): INavigationIntent

        /**
         * Callback intent.
         */
        fun createCallbackIntent(callback: (Int?, Int?, Filters) -> Unit): INavigationIntent

        /**
         * moreSportsPressed is nullable, so callers may omit that action.
         */
        fun createSportIntent(
            sportId: SportId?,
            sportSelectedCallback: (SportId?) -> Unit,
            moreSportsPressed: (() -> Unit)?
        ): INavigationIntent

        /**
         * Entries may be null, and the callback gets back a list of the same element type.
         */
        fun createSportsIntent(sports: List<SportId?>, callback: (List<SportId?>) -> Unit): INavigationIntent

        /**
         * Time range intent.
         */
        fun createTimeRangeIntent(
            selectedTimeRange: DateRange,
            callback: (DateRange) -> Unit): INavigationIntent

        /**
         * fromDeepLink defaults to false. Only callers that pass it explicitly mark the detail as
         * opened from a deep link.
         */
        fun detailIntent(
            sportId: SportId?,
            tenant: Tenant,
            selectedDateRange: TimeZoneDateRange,
            selectedTime: Date,
            filters: Filters,
            fromDeepLink: Boolean = false
        ): INavigationIntent
    }
}
