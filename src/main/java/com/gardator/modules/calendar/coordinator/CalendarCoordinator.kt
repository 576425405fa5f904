/*
 * Builds navigation intents for the two calendar selector screens, each pairing a new presenter
 * with a new fragment. The caller's arguments and callback go straight into the presenter. The
 * coordinator passes itself as that presenter's coordinator, and the app event and tab bar
 * navigation managers come from the manager provider. The day-and-time screen also receives the
 * availability service from the service provider.
 */
package com.gardator.modules.calendar.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.model.DateRange
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.calendar.presenter.CalendarDaySelectorPresenter
import com.gardator.modules.calendar.presenter.CalendarDayTimeSelectorPresenter
import com.gardator.modules.calendar.view.CalendarDaySelectorFragment
import com.gardator.modules.calendar.view.CalendarDayTimeSelectorFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

@Suppress("unused")
class CalendarCoordinator(
        private val managerProvider: IManagerProvider,
        private val serviceProvider: IServiceProvider,
        private val storage: IKeyValueStorage
) : ICalendarCoordinator {

    //region Public methods

    override fun daySelectorIntent(
            allDaysAllowed: Boolean,
            validDays: List<Date>,
            selectedDay: Date?,
            timeZone: TimeZone?,
            callback: (Date?) -> Unit
    ): INavigationIntent {

        // A new presenter is built on every call, so the chosen day lives only as long as this one
        // screen. Its callback receives null when "all days" is picked.
        val presenter = CalendarDaySelectorPresenter(
                allDaysAllowed,
                validDays,
                selectedDay,
                timeZone,
                callback,
                this,
                managerProvider.appEventManager,
                managerProvider.tabBarNavigationManager
        )

        // The presenter and its fragment travel together in the intent, and the navigation layer
        // attaches them when the intent is used.
        return PresenterNavigationIntent(presenter, CalendarDaySelectorFragment())
    }

    override fun dayTimeSelectorIntent(
            selectedTimeRange: DateRange?,
            timeZone: TimeZone?,
            callback: (DateRange) -> Unit
    ): INavigationIntent {

        // This presenter queries the availability service for days and slots inside its
        // constructor, so the service must be usable at the moment this intent is built, not only
        // when the screen opens.
        val presenter = CalendarDayTimeSelectorPresenter(
                selectedTimeRange,
                timeZone,
                callback,
                this,
                managerProvider.appEventManager,
                managerProvider.tabBarNavigationManager,
                serviceProvider.availabilityService
        )

        // The intent pairs the presenter with a fresh fragment, just as the day selector does.
        return PresenterNavigationIntent(presenter, CalendarDayTimeSelectorFragment())
    }

    //endregion
}
