package com.gardator.general.manager.analytics.crashlytics

import com.dalsatia.service.IUserService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.logger.Log
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.helpers.AnalyticsNameHelper
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent
import java.util.Locale

/**
 * Firebase Crashlytics manager
 *
 * @param userService The user service
 */
class CrashlyticsAnalyticsManager(
    private val userService: IUserService
) : IAnalyticsManager {
    /**
     * Listeners are added on construction and never removed, so each extra instance reports every
     * log message again.
     */
    init {
        Log.apply {
            errorListeners.add(::trackError)
            warningListeners.add(::trackWarning)
            infoListeners.add(::trackInfo)
        }
    }

    /**
     * Report error messages to crashlytics
     *
     * @param tag The tag label
     * @param message The message
     * @param cause The exception cause
     */
    private fun trackError(tag: String, message: String, cause: Throwable?) {
        (cause ?: Exception("$tag -> $message")).let {
            // Without a cause, a synthetic exception built from tag and message is recorded so the
            // error still appears as a non-fatal.
            FirebaseCrashlytics.getInstance().recordException(it)
            // Breadcrumbs use an E/, W/ or I/ prefix before the tag to mark severity.
            FirebaseCrashlytics.getInstance().log("E/$tag: $message")
        }
    }

    /**
     * Report info messages to crashlytics
     *
     * @param tag The tag label
     * @param message The message
     */
    private fun trackInfo(tag: String, message: String) {
        FirebaseCrashlytics.getInstance().log("I/$tag: $message")
    }

    /**
     * Report warning messages to crashlytics
     *
     * @param tag The tag label
     * @param message The message
     */
    private fun trackWarning(tag: String, message: String) {
        FirebaseCrashlytics.getInstance().log("W/$tag: $message")
    }

    /**
     * Timing events are not sent to Crashlytics.
     */
    override fun trackEvent(time: Long, category: String, name: String, label: String?) {}

    /**
     * Update user context when the user signs in or when app is in foreground mode
     *
     * @param event The event
     */
    override fun handleEvent(
        event: IAppEvent
    ) {
        // On each foreground the user id and language are set again; with no session the user id
        // becomes an empty string.
        if (event is MozartEvent.didEnterForeground) {
            // Save user id
            FirebaseCrashlytics.getInstance().setUserId(
                userService.observeUserSession().value?.value ?: ""
            )

            // Save locale
            FirebaseCrashlytics.getInstance().setCustomKey(
                "language",
                Locale.getDefault().language
            )

            trackInfo("Mozart", "Did Enter Foreground")
        }

        if (event is MozartEvent.didEnterBackground) {
            trackInfo("Mozart", "Did Enter Background")
        }

        // A null user sets an empty user id, so later reports are not tied to the previous user.
        if (event is CommonEvent.userUpdated) {
            // Save user id
            FirebaseCrashlytics.getInstance().setUserId(event.user?.id?.value ?: "")
        }

        // Keeps only the most recent screen name, overwritten on every presented view.
        if (event is MozartEvent.viewPresented) {
            FirebaseCrashlytics.getInstance().setCustomKey(
                "last-view",
                AnalyticsNameHelper.screenNameOf(event.view)
            )
        }
    }
}
